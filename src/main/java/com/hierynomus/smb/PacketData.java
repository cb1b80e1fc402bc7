package com.hierynomus.smb;

import com.hierynomus.protocol.Packet;
import com.hierynomus.protocol.commons.buffer.Buffer;

/**
 * Base class for the body data of an SMB packet, which holds all the packet specific information
 */
public abstract class PacketData implements Packet {
    protected SMBHeader header;
    protected SmbBuffer buffer;

    public PacketData(SMBHeader header) {
        this.header = header;
    }

    public SmbBuffer getBuffer() {
        return buffer;
    }

    public SMBHeader getHeader() {
        return header;
    }

    /**
     * Not supported; always throws an {@link UnsupportedOperationException}.
     */
    final public void read(SmbBuffer buffer) {
        throw new UnsupportedOperationException("Call read(D extends PacketData<H>) instead of this method");
    }

    /**
     * Always ends in an exception: an SmbBuffer goes to the final overload, which throws, and any
     * other Buffer fails the cast with ClassCastException.
     */
    @Override
    public void read(Buffer destination) {
        read((SmbBuffer) destination);
    }
}
