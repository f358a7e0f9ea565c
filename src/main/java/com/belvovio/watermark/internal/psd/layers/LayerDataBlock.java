package com.belvovio.watermark.internal.psd.layers;

import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.io.DataStream;

/**
 * The layer mask / adjustment layer data of a layer record (Adobe Photoshop File Format, layer
 * records): its length (0, 20 or 36 bytes) stored first as a 32-bit big-endian value, then the
 * mask fields that each kind writes.
 */
public abstract class LayerDataBlock {
    private final int length;

    protected LayerDataBlock(int length) {
        this.length = length;
    }

    /** The length of the data after the length field. */
    public int getLength() {
        return this.length;
    }

    /** The bytes the block takes: the length field and the data. */
    public int getSize() {
        return 4 + this.length;
    }

    /** Writes the length field. */
    void writeBase(DataStream stream) {
        stream.write(BigEndianConverter.toBytes(this.length));
    }

    /** Writes the block: the length field, then the mask fields. */
    abstract void writeHeader(DataStream stream);

    public abstract void setTop(int top);

    public abstract void setLeft(int left);

    public abstract void setBottom(int bottom);

    public abstract void setRight(int right);

    public abstract void setDefaultColor(byte defaultColor);

    public abstract void setFlags(byte flags);
}
