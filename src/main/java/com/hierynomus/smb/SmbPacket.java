/*
 * Base for SMB packets: the data-taking constructors wrap the bytes in a little-endian SmbBuffer,
 * store the header and buffer, then call parse, which reads the header from that buffer.
 */
package com.hierynomus.smb;

import com.hierynomus.protocol.Packet;
import com.hierynomus.protocol.commons.buffer.Buffer;

/**
 * Base class for SMB packets.
 *
 */
public abstract class SmbPacket implements Packet {
    protected SmbBuffer buffer;
    private SMBHeader header;

    public SmbPacket(SMBHeader header, byte[] data) throws Buffer.BufferException {
        this(header, new SmbBuffer(data));
    }

    /**
     * Both fields are set before parse because parse reads them; an overriding parse runs before
     * the subclass's own field initializers.
     */
    protected SmbPacket(SMBHeader header, SmbBuffer buffer) throws Buffer.BufferException {
        this.header = header;
        this.buffer = buffer;
        parse();
    }

    /**
     * No buffer is assigned, so getBuffer returns null unless a subclass sets it.
     */
    protected SmbPacket(SMBHeader header) {
        this.header = header;
    }

    public SmbBuffer getBuffer() {
        return buffer;
    }

    public SMBHeader getHeader() {
        return header;
    }

    protected void parse() throws Buffer.BufferException {
        header.readFrom(buffer);
    }


}
