package com.belvovio.watermark.internal.pdf.internal.imaging.fileformats.tiff;

import com.belvovio.watermark.internal.pdf.internal.options.TiffOptions;
import com.belvovio.watermark.internal.pdf.internal.raster.ImagingImage;

import java.awt.image.BufferedImage;

/**
 * A frame (an image file directory, TIFF 6.0 section 2) of a TIFF image: its pixels and the
 * options it was stored with, its strips among them.
 */
public class TiffFrame extends ImagingImage {
    private final TiffOptions frameOptions;

    TiffFrame(BufferedImage pixels, TiffOptions frameOptions) {
        super(pixels);
        this.frameOptions = frameOptions;
    }

    public TiffOptions getFrameOptions() {
        return frameOptions;
    }
}
