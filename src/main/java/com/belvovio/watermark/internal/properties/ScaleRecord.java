/*
 * Holds one float scale plus bit 13 of the copied flags; getValue and isFlagged return the same
 * data as getScale and isFlag13.
 */
package com.belvovio.watermark.internal.properties;

public class ScaleRecord extends FlaggedRecord {
    private float scale;

    public ScaleRecord(Record record) {
        super(record);
    }

    public final boolean isFlag13() {
        return hasFlag(13);
    }

    public final float getScale() {
        return scale;
    }

    public final void setScale(float value) {
        scale = value;
    }

    /**
     * Whether the transform is applied after the world transform (flag 0x2000).
     */
    public final boolean isFlagged() {
        return isFlag13();
    }

    public final float getValue() {
        return getScale();
    }
}
