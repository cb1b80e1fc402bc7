/*
 * Tests SmbBuffer's little-endian writing and its length rules, and checks that an SmbPacket built
 * from bytes hands its own buffer to the header's readFrom. They also check that PacketData
 * refuses to read.
 */
package com.hierynomus.smb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.hierynomus.protocol.commons.buffer.Buffer;
import com.hierynomus.protocol.commons.buffer.Endian;

import org.junit.Test;

import java.util.HexFormat;

public class SmbBufferTest {

    private static String hex(SmbBuffer buffer) {
        return HexFormat.of().formatHex(buffer.getCompactData());
    }

    @Test
    public void writesLittleEndian() {
        SmbBuffer buffer = new SmbBuffer();
        buffer.putZeros(3);
        buffer.putZeroWord();
        buffer.putZeroDword();
        buffer.putString("aé");
        buffer.putUnicodeString("abc");
        // putZeros(3) writes 3 bytes, the word 2 and the dword 4. "aé" becomes UTF-16LE units 6100
        // and e900. For "abc" only a 16-bit byte length appears: 3 chars × 2 = 6, written as 0600.
        assertEquals("000000" + "0000" + "00000000" + "6100e900" + "0600", hex(buffer));
    }

    @Test
    public void lengthRules() {
        SmbBuffer buffer = new SmbBuffer();
        buffer.putZeros(0);
        buffer.putUnicodeString(null);
        buffer.putUnicodeString("");
        buffer.putUnicodeString("x".repeat(0x81));
        // putZeros(0) writes nothing, while null and "" each write 0000. 0x81 chars × 2 = 0x102,
        // which is written low byte first as 0201.
        assertEquals("0000" + "0000" + "0201", hex(buffer));
        assertThrows(NegativeArraySizeException.class, () -> buffer.putZeros(-1));
    }

    /** A header of one 16-bit value, read from the packet's buffer. */
    static class Header implements SMBHeader {
        Buffer<?> from;
        int value;

        public void writeTo(SMBBuffer buffer) {
        }

        public void readFrom(Buffer<?> buffer) throws Buffer.BufferException {
            from = buffer;
            value = buffer.readUInt16();
        }

        public int getHeaderStartPosition() {
            return 0;
        }

        public int getMessageEndPosition() {
            return 2;
        }
    }

    @Test
    public void packetFromBytesReadsItsHeader() throws Exception {
        Header header = new Header();
        SmbPacket packet = new SmbPacket(header, new byte[] {0x34, 0x12}) {
            public void write(Buffer buffer) {
            }

            public void read(Buffer buffer) {
            }
        };
        assertSame(packet.getBuffer(), header.from);
        // The bytes 0x34, 0x12 read little-endian give 0x1234.
        assertEquals(0x1234, header.value);
    }

    @Test
    public void packetDataRefusesToRead() {
        PacketData data = new PacketData(new Header()) {
            public void write(Buffer buffer) {
            }
        };
        assertThrows(UnsupportedOperationException.class, () -> data.read((Buffer) new SmbBuffer()));
        // A plain buffer fails with ClassCastException, not UnsupportedOperationException, so the
        // cast to the SMB buffer type comes before the refusal.
        assertThrows(ClassCastException.class, () -> data.read(new Buffer.PlainBuffer(Endian.LE)));
    }
}
