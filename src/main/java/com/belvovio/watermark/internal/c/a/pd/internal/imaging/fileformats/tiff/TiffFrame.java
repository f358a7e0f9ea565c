package com.belvovio.watermark.internal.c.a.pd.internal.imaging.fileformats.tiff;

import com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.TiffOptions;
import com.belvovio.watermark.internal.pdf.internal.caching.MimeMessage;

/**
 * A frame of a TIFF image: a raster image of its own, written as one page (an IFD) of the file.
 */
public class TiffFrame extends TiffPage {
    private int width;
    private int height;

    protected TiffFrame() {
    }

    /**
     * A blank frame of that size, kept in memory, for a file written with the options.
     */
    public TiffFrame(TiffOptions options, int width, int height) {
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
}
