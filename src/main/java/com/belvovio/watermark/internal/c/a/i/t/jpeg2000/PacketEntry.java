package com.belvovio.watermark.internal.c.a.i.t.jpeg2000;

/** A marker of a tile noted in the codestream index: its marker code, offset and length. */
public class PacketEntry {
    private short type;
    private long offset;
    private int length;

    public short getType() {
        return type;
    }

    public void setType(short value) {
        this.type = value;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long value) {
        this.offset = value;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int value) {
        this.length = value;
    }
}
