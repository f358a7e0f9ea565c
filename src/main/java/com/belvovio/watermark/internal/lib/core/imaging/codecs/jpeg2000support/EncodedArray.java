package com.belvovio.watermark.internal.lib.core.imaging.codecs.jpeg2000support;

/**
 * An array as a JPEG 2000 marker segment carries it: the type of its elements (the MCT data
 * types of ISO/IEC 15444-2: 0 16-bit integer, 1 32-bit integer, 2 32-bit float, 3 64-bit float),
 * the encoded bytes, big-endian, and their length.
 */
public class EncodedArray {
    private int dataType;
    private byte[] data = new byte[0];

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int value) {
        this.dataType = value;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        this.data = value;
    }

    public long getLength() {
        return data == null ? 0 : data.length;
    }
}
