/*
 * Writes a fixed-size layer header: a size value, then the bounds, channel count and blend mode,
 * then a 4-byte group that holds the flags.
 */
package com.belvovio.watermark.internal.psd.layers;

import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.io.DataStream;

public final class LayerHeader {
    private short top;
    private short left;
    private short bottom;
    private short right;
    private short channelCount;
    private short blendMode;
    private byte flags;

    /// <summary>
    /// Value size stored in the record
    /// </summary>
    public int getSize() {
        // The 13 is padded up to a multiple of 4, so the result is always 16: 13 % 4 is 1, so 3 is
        // added.
        int size = 13;

        if (size % 4 != 0)
        {
            size += 4 - size % 4;
        }

        return size;
    }

    public void setTop(short value) {
        top = value;
    }

    public void setLeft(short value) {
        left = value;
    }

    public void setBottom(short value) {
        bottom = value;
    }

    public void setRight(short value) {
        right = value;
    }

    public void setChannelCount(short value) {
        channelCount = value;
    }

    public void setBlendMode(short value) {
        blendMode = value;
    }

    public void setFlags(byte value) {
        flags = value;
    }

    public void writeTo(DataStream stream) {
        // Fields go out in this order: top, bottom, right, channel count, left, blend mode, each
        // big-endian. The flags fill the first of 4 bytes, and the other 3 stay zero.
        stream.write(BigEndianConverter.toBytes(getSize()));

        stream.write(BigEndianConverter.toBytes(top));
        stream.write(BigEndianConverter.toBytes(bottom));
        stream.write(BigEndianConverter.toBytes(right));
        stream.write(BigEndianConverter.toBytes(channelCount));
        stream.write(BigEndianConverter.toBytes(left));
        stream.write(BigEndianConverter.toBytes(blendMode));
        byte[] flagBytes = new byte[4];
        flagBytes[0] = flags;
        stream.write(flagBytes);
    }

}
