package com.belvovio.watermark.internal.engine.imaging.drawing.impl.data;

import com.belvovio.watermark.internal.c.a.pd.internal.imaging.RasterData;

/**
 * The pixels of a locked bitmap (.NET BitmapData): the buffer, its rows a stride apart.
 */
public class BitmapData {
    private final RasterData data;

    public BitmapData(RasterData data) {
        this.data = data;
    }

    public byte[] getBuffer() {
        return data.getPixels();
    }

    public int getStride() {
        return data.getStride();
    }

    /** The lock this data came from. */
    public RasterData getRasterData() {
        return data;
    }

    /** The start of the locked pixels (.NET Scan0): the first byte of the buffer. */
    public com.belvovio.watermark.internal.pdf.internal.ms.System.IntPtr getScan0() {
        return new com.belvovio.watermark.internal.pdf.internal.ms.System.IntPtr(getBuffer(), 0);
    }
}
