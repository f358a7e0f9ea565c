/*
 * A holder for one set-pixel record, with no checks or logic. The coordinates are kept as signed
 * 16-bit values in the record's Y-then-X order, and the color reference is kept as a single int.
 */
package com.belvovio.watermark.internal.libs.graphics.imaging.formats.wmf.objects;

/**
 * META_SETPIXEL (MS-WMF 2.3.3): a ColorRef and the point, Y before X.
 */
public class ColorPositionRecord extends MetaRecord {
    private int colorRef;
    private short yStart;
    private short xStart;

    public int getColorRef() {
        return colorRef;
    }

    public void setColorRef(int value) {
        colorRef = value;
    }

    public short getYStart() {
        return yStart;
    }

    public void setYStart(short value) {
        yStart = value;
    }

    public short getXStart() {
        return xStart;
    }

    public void setXStart(short value) {
        xStart = value;
    }
}
