package com.belvovio.watermark.internal.c.a.pd.internal.psd;

import com.belvovio.watermark.internal.io.DataStream;

/**
 * The start of the image data section of a Photoshop file: its compression method (0 raw, 1 RLE,
 * 2 ZIP, 3 ZIP with prediction), two bytes.
 */
public class LayerMask {
    private short compression;

    public short getCompression() {
        return this.compression;
    }

    public void setCompression(short value) {
        this.compression = value;
    }

    public void write(DataStream stream) {
        stream.write(new byte[]{(byte) (this.compression >> 8), (byte) this.compression});
    }
}
