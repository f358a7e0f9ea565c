/*
 * Holds the 20-byte form of a layer mask record and writes it out. The setters only store values.
 * writeHeader emits the length field through the base class, then the fields in file order.
 */
package com.belvovio.watermark.internal.psd.layers;

import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.io.DataStream;

/**
 * Layer mask data of 20 bytes (Adobe Photoshop File Format, layer mask / adjustment layer data):
 * the rectangle (top, left, bottom, right), the default colour, the flags and two bytes of
 * padding.
 */
public final class LayerSmallMaskInfo extends LayerDataBlock {
    private int top;
    private int left;
    private int bottom;
    private int right;
    private byte defaultColor;
    private byte flags;
    private short padding;

    public LayerSmallMaskInfo() {
        // 20 is the data length after the length field, so getSize reports 24 bytes in all.
        super(20);
    }

    @Override
    public void setTop(int top) {
        this.top = top;
    }

    @Override
    public void setLeft(int left) {
        this.left = left;
    }

    @Override
    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    @Override
    public void setRight(int right) {
        this.right = right;
    }

    @Override
    public void setDefaultColor(byte defaultColor) {
        this.defaultColor = defaultColor;
    }

    @Override
    public void setFlags(byte flags) {
        this.flags = flags;
    }

    public void setPadding(short padding) {
        this.padding = padding;
    }

    @Override
    void writeHeader(DataStream stream) {
        // The length field must come first. The four 4-byte edges, the two single bytes and the
        // padding then fill the 20 bytes it announces.
        writeBase(stream);
        stream.write(BigEndianConverter.toBytes(top));
        stream.write(BigEndianConverter.toBytes(left));
        stream.write(BigEndianConverter.toBytes(bottom));
        stream.write(BigEndianConverter.toBytes(right));
        stream.write(defaultColor);
        stream.write(flags);
        stream.write(BigEndianConverter.toBytes(padding));
    }
}
