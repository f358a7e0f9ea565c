/*
 * Holds the size and layout counts of one image (rows, cols, planes, channels), a timestamp,
 * flags, a float ratio, a checksum and a list of Segment nodes, each set and read through plain
 * accessors with no checks. The nodes list is null until setNodes is called, and getNodes hands
 * out the stored list itself, so changes made through it change this header.
 */
package com.belvovio.watermark.internal.c.a.i.t.jpeg2000;

public class ImageHeader {
    private int rows;
    private int cols;
    private int planes;
    private int channels;
    private long timestamp;
    private int flags;
    private float ratio;
    private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<com.belvovio.watermark.internal.c.a.i.t.jpeg2000.Segment> nodes;
    /**
     * Only stored here; nothing in this class computes it or compares it with the other fields.
     */
    private long checksum;

    public int getRows() {
        return rows;
    }

    public void setRows(int value) {
        this.rows = value;
    }

    public int getCols() {
        return cols;
    }

    public void setCols(int value) {
        this.cols = value;
    }

    public int getPlanes() {
        return planes;
    }

    public void setPlanes(int value) {
        this.planes = value;
    }

    public int getChannels() {
        return channels;
    }

    public void setChannels(int value) {
        this.channels = value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long value) {
        this.timestamp = value;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int value) {
        this.flags = value;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float value) {
        this.ratio = value;
    }

    public com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<com.belvovio.watermark.internal.c.a.i.t.jpeg2000.Segment> getNodes() {
        return nodes;
    }

    public void setNodes(com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<com.belvovio.watermark.internal.c.a.i.t.jpeg2000.Segment> value) {
        this.nodes = value;
    }

    public long getChecksum() {
        return checksum;
    }

    public void setChecksum(long value) {
        this.checksum = value;
    }
}
