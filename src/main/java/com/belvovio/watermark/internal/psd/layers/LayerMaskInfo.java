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
    private byte realFlags;
    private byte realDefaultColor;
    private int realTop;
    private int realLeft;
    private int realBottom;
    private int realRight;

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

    /// <summary>
    /// Real flags, real user mask background and the real rectangle (the 36-byte form's last
    /// 18 bytes).
    /// </summary>
    public void setRealFlags(byte value) {
        this.realFlags = value;
    }

    public void setRealDefaultColor(byte value) {
        this.realDefaultColor = value;
    }

    public void setRealTop(int value) {
        this.realTop = value;
    }

    public void setRealLeft(int value) {
        this.realLeft = value;
    }

    public void setRealBottom(int value) {
        this.realBottom = value;
    }

    public void setRealRight(int value) {
        this.realRight = value;
    }

    /**
     * The length field, then the 36 bytes in the file's order (Adobe Photoshop File Format, layer
     * mask / adjustment layer data): the rectangle (top, left, bottom, right), the default color,
     * the flags, the real flags, the real user mask background and the real rectangle.
     */
    @Override
    void writeHeader(DataStream stream) {
        writeBase(stream);

        stream.write(BigEndianConverter.toBytes(getTop()));
        stream.write(BigEndianConverter.toBytes(getLeft()));
        stream.write(BigEndianConverter.toBytes(getBottom()));
        stream.write(BigEndianConverter.toBytes(getRight()));
        stream.write(defaultColor);
        stream.write(getFlags());
        stream.write(realFlags);
        stream.write(realDefaultColor);
        stream.write(BigEndianConverter.toBytes(realTop));
        stream.write(BigEndianConverter.toBytes(realLeft));
        stream.write(BigEndianConverter.toBytes(realBottom));
        stream.write(BigEndianConverter.toBytes(realRight));
    }
}
