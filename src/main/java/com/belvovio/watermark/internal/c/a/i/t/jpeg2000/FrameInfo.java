/*
 * Holds a frame's origin and extent as ints, three time values as longs and a fixed array of three
 * ImageHeader references. The headers array is created with null slots and has no setter, so
 * callers fill or replace its entries in place through getHeaders; every other member is a plain
 * stored value.
 */
package com.belvovio.watermark.internal.c.a.i.t.jpeg2000;

public class FrameInfo {
    private int originX;
    private int originY;
    private int extentX;
    private int extentY;
    private long startTime;
    private long endTime;
    /**
     * Stored on its own and not derived from startTime and endTime, so the three can disagree if
     * set separately.
     */
    private long duration;
    private com.belvovio.watermark.internal.c.a.i.t.jpeg2000.ImageHeader[] headers = new ImageHeader[3];

    public int getOriginX() {
        return originX;
    }

    public void setOriginX(int value) {
        this.originX = value;
    }

    public int getOriginY() {
        return originY;
    }

    public void setOriginY(int value) {
        this.originY = value;
    }

    public int getExtentX() {
        return extentX;
    }

    public void setExtentX(int value) {
        this.extentX = value;
    }

    public int getExtentY() {
        return extentY;
    }

    public void setExtentY(int value) {
        this.extentY = value;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long value) {
        this.startTime = value;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long value) {
        this.endTime = value;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long value) {
        this.duration = value;
    }

    public com.belvovio.watermark.internal.c.a.i.t.jpeg2000.ImageHeader[] getHeaders() {
        return headers;
    }
}
