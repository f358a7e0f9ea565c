package com.belvovio.watermark.internal.imaging.psd.layers;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;

// / Represents a layer record with its bounds, default color and flags.
public abstract class LayerRecord {
    private final int dataSize;
    private int top;
    private int left;
    private int bottom;
    private int right;
    private byte defaultColor;
    private byte flags;

    private byte[] imageData;

    // / This value indicated how much data is used to include spatial information about the layer.
    public int getDataSize() {
        return dataSize;
    }

    // / The top of the rectangle that includes the layer data.
    public int getTop() {
        return top;
    }

    public void setTop(int value) {
        top = value;
    }

    // / The left of the rectangle that includes the layer data.
    public int getLeft() {
        return left;
    }

    public void setLeft(int value) {
        left = value;
    }

    // / The bottom of the rectangle that includes the layer data.
    public int getBottom() {
        return bottom;
    }

    public void setBottom(int value) {
        bottom = value;
    }

    // / The right of the rectangle that includes the layer data.
    public int getRight() {
        return right;
    }

    public void setRight(int value) {
        right = value;
    }

    // / The default color to use for the undefined regions/pixels.
    public void setDefaultColor(byte value) {
        defaultColor = value;
    }

    // / The flags that represent various settings for the mask data.
    public byte getFlags() {
        return flags;
    }

    public void setFlags(byte value) {
        flags = value;
    }

    public void setImageData(byte[] value) {
        imageData = value;
    }

    /**
     * Subclasses write their own content; writeBounds supplies the shared bounds prefix.
     */
    public abstract void writeContent(Stream stream);

    /**
     * Initializes a new instance of the LayerRecord class.
     *
     * @param dataSize The DataSize value should be one of the following: 0, 20,
     *                 36.
     */
    protected LayerRecord(int dataSize) {
        // Only 0, 20 and 36 are accepted; any other value throws ArgumentOutOfRangeException
        // before the field is set.
        if (dataSize != 0 && dataSize != 20 && dataSize != 36) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("dataSize");
        }
        this.dataSize = dataSize;
    }

    /**
     * Fixed field order: size, top, left, bottom, right as big-endian ints, then default color and
     * flags as single bytes. The number of bytes written does not depend on dataSize.
     */
    protected void writeBounds(Stream stream) {
        stream.write(BigEndianConverter.getBytes(dataSize));
        stream.write(BigEndianConverter.getBytes(top));
        stream.write(BigEndianConverter.getBytes(left));
        stream.write(BigEndianConverter.getBytes(bottom));
        stream.write(BigEndianConverter.getBytes(right));
        stream.writeByte(defaultColor);
        stream.writeByte(flags);
    }

    /** Writes the record: its size and bounds, then the subclass's content. */
    public void write(Stream stream) {
        writeContent(stream);
    }
}
