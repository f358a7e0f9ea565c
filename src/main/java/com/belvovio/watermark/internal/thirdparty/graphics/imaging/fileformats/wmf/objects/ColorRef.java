package com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects;

/**
 * A 32-bit value of a record: a ColorRef (MS-WMF 2.2.2.8, red in the low byte, then
 * green and blue) or, for the records that measure it, a packed PointS (x in the low 16 bits).
 */
public class ColorRef {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
