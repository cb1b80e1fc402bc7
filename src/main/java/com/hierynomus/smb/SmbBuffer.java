package com.hierynomus.smb;

import com.hierynomus.protocol.commons.buffer.Buffer;

import java.util.Arrays;

import encoding.Charsets;

/**
 * Includes helper methods for SMB types.
 */
public class SmbBuffer extends Buffer {

    private static final byte[] ZERO_WORD = new byte[] { 0, 0 };
    private static final byte[] ZERO_DWORD = new byte[] { 0, 0, 0, 0 };

    public SmbBuffer() {
        super(com.hierynomus.protocol.commons.buffer.a_2.b);
    }

    public SmbBuffer(byte[] buf) {
        super(buf, com.hierynomus.protocol.commons.buffer.a_2.b);
    }

    /**
     * Writes zeros bytes of value 0; zero writes nothing, and a negative count throws
     * NegativeArraySizeException.
     */
    public Buffer putZeros(int zeros) {
        byte[] bytes = new byte[zeros];
        Arrays.fill(bytes, (byte) 0);
        n(bytes);
        return this;
    }

    public Buffer putZeroWord() {
        n(ZERO_WORD);
        return this;
    }

    public Buffer putZeroDword() {
        n(ZERO_DWORD);
        return this;
    }

    public Buffer putString(String string) {
        return p(string, Charsets.UTF_16);
    }

    /**
     * Writes only the byte length of the string (two bytes per character), or 0 for null.
     */
    public Buffer putUnicodeString(String string) {
        // Null and an empty string both write 0, so a reader cannot tell them apart.
        if (string == null) {
            return r(0);
        }
        // Two bytes per UTF-16 code unit, e.g. "abc" writes 6; a surrogate pair counts as 4.
        return r(string.length() * 2);
    }

}
