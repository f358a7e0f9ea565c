/*
 * Holds a float width and height plus bit 13 of the copied flags, which isFlagged exposes under a
 * second name.
 */
package com.belvovio.watermark.internal.properties;

public class DimensionRecord extends FlaggedRecord {
    /**
     * Zero until setWidth is called, because the constructor copies only the header.
     */
    private float width;
    private float height;

    public DimensionRecord(Record record) {
        super(record);
    }

    public final boolean isFlag13() {
        return hasFlag(13);
    }

    public final float getWidth() {
        return width;
    }

    public final void setWidth(float value) {
        width = value;
    }

    public final float getHeight() {
        return height;
    }

    public final void setHeight(float value) {
        height = value;
    }

    /**
     * Whether the transform is applied after the world transform (flag 0x2000).
     */
    public final boolean isFlagged() {
        return isFlag13();
    }
}
