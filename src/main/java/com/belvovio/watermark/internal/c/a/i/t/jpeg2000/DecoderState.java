/*
 * Holds the mutable decoding state of a codestream or tile: byte buffers, counters, a list of
 * encoded segments, the coefficient entries and the per-component SubbandState array.
 * StateUtil.copyLowBands and copyHighBands pick one of these per tile, or a default one, and copy
 * component 0's settings onto the other components, while StateUtil.applyCoefficients searches its
 * entries, stores decoded weights and writes decoded bias values into its components' counts.
 * duplicate is shallow, so a copy shares every array and list with its source.
 */
package com.belvovio.watermark.internal.c.a.i.t.jpeg2000;

import com.belvovio.watermark.internal.lib.core.imaging.codecs.jpeg2000support.EncodedArray;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

public class DecoderState implements Cloneable {
    private long baseOffset;
    private int flags;
    private long rowStride;
    private long colStride;
    private long sampleCount;
    private float[] weightsA = new float[100];
    private long height;
    /**
     * Created with thirty-two null slots and no setter, so callers fill the slots in place through
     * getTiles.
     */
    private Bounds[] tiles = new Bounds[16 * 2];
    private byte[] data;
    private byte[] mask;
    private long lastIndex;
    private long lastSize;
    private float[] scales = new float[100];
    /**
     * Element 0 is the source that StateUtil.copyLowBands and copyHighBands read from, so it must
     * be non-null before they run.
     */
    private com.belvovio.watermark.internal.c.a.i.t.jpeg2000.SubbandState[] components;
    private long pageCount;
    private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<Byte> byteList;
    private long bitCount;
    private float[] weights;
    /**
     * Starts as an empty list, unlike byteList and entries, which stay null until set.
     */
    private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<com.belvovio.watermark.internal.lib.core.imaging.codecs.jpeg2000support.EncodedArray> segments = new GenericList<EncodedArray>();
    private long peak;
    /**
     * StateUtil.applyCoefficients scans only the first total entries, reading this as an unsigned
     * 32-bit count.
     */
    private long total;
    private long cursor;
    /**
     * Null until setEntries; StateUtil.applyCoefficients reads it without a null check, so it must
     * be set before that call.
     */
    private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<com.belvovio.watermark.internal.c.a.i.t.jpeg2000.Coefficients> entries;
    private long limit;
    /**
     * step keeps its default of 1 through reset, while reset turns enabled from its default true
     * to false.
     */
    private long step = 1;
    private boolean enabled = true;
    private String[] names = null;

    public long getBaseOffset() {
        return baseOffset;
    }

    public void setBaseOffset(long value) {
        this.baseOffset = value;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int value) {
        this.flags = value;
    }

    public long getRowStride() {
        return rowStride;
    }

    public void setRowStride(long value) {
        this.rowStride = value;
    }

    public long getColStride() {
        return colStride;
    }

    public void setColStride(long value) {
        this.colStride = value;
    }

    public long getSampleCount() {
        return sampleCount;
    }

    public void setSampleCount(long value) {
        this.sampleCount = value;
    }

    public long getHeight() {
        return height;
    }

    public void setHeight(long value) {
        this.height = value;
    }

    public com.belvovio.watermark.internal.c.a.i.t.jpeg2000.Bounds[] getTiles() {
        return tiles;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        this.data = value;
    }

    public byte[] getMask() {
        return mask;
    }

    public void setMask(byte[] value) {
        this.mask = value;
    }

    public com.belvovio.watermark.internal.c.a.i.t.jpeg2000.SubbandState[] getComponents() {
        return components;
    }

    public void setComponents(com.belvovio.watermark.internal.c.a.i.t.jpeg2000.SubbandState[] value) {
        this.components = value;
    }

    public long getPageCount() {
        return pageCount;
    }

    public void setPageCount(long value) {
        this.pageCount = value;
    }

    public com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<Byte> getByteList() {
        return byteList;
    }

    public void setByteList(com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<Byte> value) {
        this.byteList = value;
    }

    public float[] getWeights() {
        return weights;
    }

    public void setWeights(float[] value) {
        this.weights = value;
    }

    public com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<EncodedArray> getSegments() {
        return segments;
    }

    public void setSegments(com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<EncodedArray> value) {
        this.segments = value;
    }

    public long getCursor() {
        return cursor;
    }

    public void setCursor(long value) {
        this.cursor = value;
    }

    public com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<com.belvovio.watermark.internal.c.a.i.t.jpeg2000.Coefficients> getEntries() {
        return entries;
    }

    public void setEntries(com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<com.belvovio.watermark.internal.c.a.i.t.jpeg2000.Coefficients> value) {
        this.entries = value;
    }

    public long getLimit() {
        return limit;
    }

    public void setLimit(long value) {
        this.limit = value;
    }

    public long getStep() {
        return step;
    }

    public void setStep(long value) {
        this.step = value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    public long getLastIndex() {
        return lastIndex;
    }

    public void setLastIndex(long value) {
        this.lastIndex = value;
    }

    public long getLastSize() {
        return lastSize;
    }

    public void setLastSize(long value) {
        this.lastSize = value;
    }

    public long getPeak() {
        return peak;
    }

    public void setPeak(long value) {
        this.peak = value;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long value) {
        this.total = value;
    }

    public long getBitCount() {
        return bitCount;
    }

    public void setBitCount(long value) {
        this.bitCount = value;
    }

    public String[] getNames() {
        return names;
    }

    public void setNames(String[] value) {
        this.names = value;
    }

    /**
     * Does nothing while byteList is null, leaving bitCount untouched too; otherwise the old list
     * is emptied before being replaced, so any other holder of that list also sees it empty, and
     * the bit count returns to zero.
     */
    public void clearByteList() {
        if (byteList != null) {
            byteList.clear();
            byteList = null;
            byteList = new GenericList<Byte>();
            bitCount = 0;
        }
    }

    /**
     * Object.clone copies the fields one for one, so the copy shares every array and list with
     * this state and changes made through one are seen by the other.
     */
    public Object duplicate() {
        return cloneObject();
    }

    /**
     * Zeroes the offset, counters, cursor, peak and limit, drops scales and disables the state,
     * but keeps data, mask, components, the lists, tiles, step and the remaining sizes as they
     * are.
     */
    public void reset() {
        baseOffset = 0;
        bitCount = 0;
        scales = null;
        enabled = false;
        limit = 0;
        cursor = 0;
        peak = 0;
        sampleCount = 0;
    }

    protected Object cloneObject() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
