package com.belvovio.watermark.internal.c.a.i.t.jpeg2000;

/** Where a tile-part starts (its SOT marker, 0xFF90) in the codestream. */
public class PacketMarker {
    private long value;

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
