/*
 * Plain mutable record for one node: a short tag, a set of long-valued positions, sizes and
 * counters, an int mode, and two small int arrays. The getters and setters read and write the
 * fields directly, with no validation and no links between fields. Setting one value, such as
 * length or limit, never changes another. The node therefore applies no ordering or consistency
 * rule of its own, so any relation between offset, length, position and limit must be kept by the
 * code that fills it in.
 */
package com.belvovio.watermark.internal.core.graphics.imaging.impl.loaders;

public class FieldEndNode {
    /**
     * The tag is a Java short, so it holds -32768 to 32767, and a value above 32767 that is cast
     * in will read back as negative.
     */
    private short tag;
    private long offset;
    private long length;
    private long position;
    private long size;
    private long capacity;
    private long limit;
    private long mark;
    private long cursor;
    private long total;
    private long checksum;
    private long stride;
    private long phase;
    private long margin;
    private long rowCount;
    private int mode;
    private int[] values;
    /**
     * The weights start as a new three-element zeroed array. setWeights swaps in the caller's
     * array by reference, with no copy and no length check.
     */
    private int[] weights = new int[3];

    public FieldEndNode() {
        // The values array is always four elements, and every element starts at zero.
        this.values = new int[4];
    }

    public short getTag() {
        return this.tag;
    }

    public void setTag(short tag) {
        this.tag = tag;
    }

    /**
     * After this call, the node and the caller share the same array, so a later change made by
     * either one is visible to the other.
     */
    public void setWeights(int[] weights) {
        this.weights = weights;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public long getLength() {
        return this.length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public long getPosition() {
        return this.position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setCapacity(long capacity) {
        this.capacity = capacity;
    }

    public long getLimit() {
        return this.limit;
    }

    public void setLimit(long limit) {
        this.limit = limit;
    }

    public long getMark() {
        return this.mark;
    }

    public long getCursor() {
        return this.cursor;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    public long getTotal() {
        return this.total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getChecksum() {
        return this.checksum;
    }

    public void setChecksum(long checksum) {
        this.checksum = checksum;
    }

    public long getStride() {
        return this.stride;
    }

    public void setStride(long stride) {
        this.stride = stride;
    }

    public long getPhase() {
        return this.phase;
    }

    public void setPhase(long phase) {
        this.phase = phase;
    }

    public long getMargin() {
        return this.margin;
    }

    public void setMargin(long margin) {
        this.margin = margin;
    }

    public long getRowCount() {
        return this.rowCount;
    }

    public void setRowCount(long rowCount) {
        this.rowCount = rowCount;
    }

    public int getMode() {
        return this.mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
