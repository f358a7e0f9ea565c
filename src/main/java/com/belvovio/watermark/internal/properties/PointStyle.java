/*
 * Holds a 2D point as two float fields, both 0 until set, on top of a nibble-based record built
 * from the source record.
 */
package com.belvovio.watermark.internal.properties;

/**
 * Point in 2D coordinate with x and y values
 */
public class PointStyle extends NibbleBaseRecord {
    public PointStyle(Record record) {
        super(record);
    }

    private float x;

    public final float getX() {
        return x;
    }

    public final void setX(float value) {
        x = value;
    }

    private float y;

    public final float getY() {
        return y;
    }

    public final void setY(float value) {
        y = value;
    }
}
