/*
 * Holds scale settings: a mode derived from the record's low byte through TypeUtils.toInt with 6,
 * and a float scale field that starts at 0.
 */
package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Scale style
 */
public class ScaleStyle extends FlaggedRecord {
    public ScaleStyle(Record record) {
        super(record);
    }

    public final int getScaleMode() {
        return TypeUtils.toInt(getLowByte(), 6);
    }

    private float scale;

    public final float getScale() {
        return scale;
    }

    public final void setScale(float value) {
        scale = value;
    }
}
