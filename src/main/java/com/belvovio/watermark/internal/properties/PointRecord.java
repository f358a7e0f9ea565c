/*
 * Holds an x and y float pair plus bit 13 of the copied flags, which isFlagged exposes under a
 * second name.
 */
package com.belvovio.watermark.internal.properties;

public class PointRecord extends FlaggedRecord {
    private float x;
    private float y;

    public PointRecord(Record record) {
        super(record);
    }

    /**
     * Tests the mask 1 << 13 = 0x2000.
     */
    public final boolean isFlag13() {
        return hasFlag(13);
    }

    public final float getX() {
        return x;
    }

    public final void setX(float value) {
        x = value;
    }

    public final float getY() {
        return y;
    }

    public final void setY(float value) {
        y = value;
    }

    /**
     * Whether the transform is applied after the world transform (flag 0x2000).
     */
    public final boolean isFlagged() {
        return isFlag13();
    }
}
