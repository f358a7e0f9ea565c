/*
 * Holds a pattern-brush record's table index, its Bitmap16 header and its pattern bits.
 */
package com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects;

/**
 * META_CREATEPATTERNBRUSH (MS-WMF 2.3.4.4): the Bitmap16 header and the pattern bits, with the
 * object-table index.
 */
public class WmfDibPatternRecord extends WmfRecord {
    private int index;
    private Bitmap16 bitmap;
    /**
     * Kept apart from the Bitmap16, whose own bits field is separate; the pattern's length is not
     * checked against the header's sizes.
     */
    private byte[] pattern;

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        index = value;
    }

    public Bitmap16 getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap16 value) {
        bitmap = value;
    }

    public byte[] getPattern() {
        return pattern;
    }

    public void setPattern(byte[] value) {
        pattern = value;
    }
}
