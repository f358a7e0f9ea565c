package com.belvovio.watermark.internal.psd.layers;

import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.io.DataStream;

/// <summary>
/// Layer mask data.
/// </summary>
public final class LayerMaskInfo extends LayerDataBlock {
    private int top;
    private int left;
    private int bottom;
    private int right;
    private byte defaultColor;
    private byte flags;

    /**
     * The value passed to LayerDataBlock is fixed for every mask, whatever rectangle or flags are
     * set later.
     */
    public LayerMaskInfo() {
        super(36);
    }

    /// <summary>
    /// Default color.
    /// </summary>
    public void setDefaultColor(byte defaultColor) {
        this.defaultColor = defaultColor;
    }

    /// <summary>
    /// Flags.
    /// </summary>
    public byte getFlags() {
        return flags;
    }

    public void setFlags(byte flags) {
        this.flags = flags;
    }

    /// <summary>
    /// Top of the rectangle enclosing layer mask; integer.
    /// </summary>
    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    /// <summary>
    /// Left of the rectangle enclosing layer mask; integer.
    /// </summary>
    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    /// <summary>
    /// Bottom of the rectangle enclosing layer mask; integer.
    /// </summary>
    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    /// <summary>
    /// Right of the rectangle enclosing layer mask; integer.
    /// </summary>
    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    /**
     * Base fields come first, then flags, then the default color, then the rectangle. Readers
     * depend on this order, so do not reorder the writes.
     */
    @Override
    void writeHeader(DataStream stream) {
        writeBase(stream);

        stream.write(getFlags());
        // Default color has no getter, so it is written straight from the field.
        stream.write(defaultColor);

        // The rectangle goes out as top, left, bottom, right.
        stream.write(BigEndianConverter.toBytes(getTop()));
        stream.write(BigEndianConverter.toBytes(getLeft()));
        stream.write(BigEndianConverter.toBytes(getBottom()));
        stream.write(BigEndianConverter.toBytes(getRight()));
    }
}
