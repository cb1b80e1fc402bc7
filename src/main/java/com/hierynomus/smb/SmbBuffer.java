/*
 * Little-endian buffer with helpers for SMB fields: zero padding of a fixed or given length,
 * UTF-16 strings and a two-byte length for a string.
 */
package com.hierynomus.smb;

import com.hierynomus.protocol.commons.Charsets;
import com.hierynomus.protocol.commons.buffer.Buffer;
import com.hierynomus.protocol.commons.buffer.Endian;

import java.util.Arrays;

/**
 * Includes helper methods for SMB types.
 */
public class SmbBuffer extends Buffer {

    private static final byte[] ZERO_WORD = new byte[] { 0, 0 };
    private static final byte[] ZERO_DWORD = new byte[] { 0, 0, 0, 0 };

    /**
     * Both constructors fix the byte order to little-endian, so every multi-byte value written
     * through inherited methods, such as the UInt16 in putUnicodeString, goes low byte first.
     */
    public SmbBuffer() {
        super(Endian.LE);
    }

    public SmbBuffer(byte[] buf) {
        super(buf, Endian.LE);
    }

    /**
     * Allocates a new array of the requested size, so putZeros(3) appends three zero bytes; a
     * negative count throws NegativeArraySizeException at allocation.
     */
    public Buffer putZeros(int zeros) {
        byte[] bytes = new byte[zeros];
        Arrays.fill(bytes, (byte) 0);
        putRawBytes(bytes);
        return this;
    }

    /**
     * Appends two zero bytes from the shared constant rather than allocating on each call;
     * putZeroDword does the same with four.
     */
    public Buffer putZeroWord() {
        putRawBytes(ZERO_WORD);
        return this;
    }

    public Buffer putZeroDword() {
        putRawBytes(ZERO_DWORD);
        return this;
    }

    public Buffer putString(String string) {
        return putString(string, Charsets.UTF_16);
    }

    /**
     * Writes only the byte length of the string (two bytes per character), or 0 for null.
     */
    public Buffer putUnicodeString(String string) {
        if (string == null) {
            return putUInt16(0);
        }
        // Counts two bytes per UTF-16 unit, so "ab" writes 2 * 2 = 4.
        return putUInt16(string.length() * 2);
    }

}
