package com.belvovio.watermark.internal.c.a.pd.internal.gifblocks;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage2;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.pdf.internal.caching.MimeMessage;

/**
 * A frame of a GIF image: a raster image of its own.
 */
public class GifFrame extends RasterImage2 {
    private int width;
    private int height;
    private byte bitsPerPixel = 8;

    protected GifFrame() {
    }

    /**
     * A blank frame of that size (at most 65535 each way, as the image descriptor holds it), kept
     * in memory.
     */
    public GifFrame(int width, int height) {
        this.width = width;
        this.height = height;
        setPixelSource(new MimeMessage(width, height));
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    protected void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int getBitsPerPixel() {
        return this.bitsPerPixel;
    }

    /**
     * The bits of a colour index of the frame, 1 to 8.
     */
    public void setBitsPerPixel(byte value) {
        if (value < 1 || value > 8) {
            throw new ArgumentOutOfRangeException("value", "A GIF frame has 1 to 8 bits per pixel.");
        }
        this.bitsPerPixel = value;
    }
}
