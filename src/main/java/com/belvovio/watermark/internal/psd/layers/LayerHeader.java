package com.belvovio.watermark.internal.psd.layers;

import com.belvovio.watermark.internal.c.a.pd.internal.colornames.NumericBytes;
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
        // The fixed 13 is rounded up to a multiple of 4, so the size is always 16.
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

    /**
     * The size prefix comes first. Fields follow in exactly this order: top, bottom, right,
     * channel count, left, blend mode.
     */
    public void writeTo(DataStream stream) {
        stream.write(NumericBytes.toBytes(getSize()));

        stream.write(NumericBytes.toBytes(top));
        stream.write(NumericBytes.toBytes(bottom));
        stream.write(NumericBytes.toBytes(right));
        stream.write(NumericBytes.toBytes(channelCount));
        stream.write(NumericBytes.toBytes(left));
        stream.write(NumericBytes.toBytes(blendMode));
        // Flags take the first byte of a four-byte group, and the other three bytes are zero.
        byte[] flagBytes = new byte[4];
        flagBytes[0] = flags;
        stream.write(flagBytes);
    }

}
