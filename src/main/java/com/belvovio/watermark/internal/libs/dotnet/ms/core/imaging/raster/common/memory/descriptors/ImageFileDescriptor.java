package com.belvovio.watermark.internal.libs.dotnet.ms.core.imaging.raster.common.memory.descriptors;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorPalette;

/**
 * The layout of a TIFF image's samples (TIFF 6.0 image file directory fields): BitsPerSample (258),
 * PhotometricInterpretation (262), Predictor (317) and the palette of ColorMap (320).
 */
public class ImageFileDescriptor {
    private final int[] bitsPerSample;
    private final int photometric;
    private final int predictor;
    private final ColorPalette palette;

    public ImageFileDescriptor(int[] bitsPerSample, int photometric, int predictor, ColorPalette palette) {
        this.bitsPerSample = bitsPerSample;
        this.photometric = photometric;
        this.predictor = predictor;
        this.palette = palette;
    }

    public int[] getBitsPerSample() {
        return bitsPerSample;
    }

    /**
     * The bits of all samples of a pixel; 0 where no sample size is given.
     */
    public int getBitsPerPixel() {
        int bits = 0;
        if (bitsPerSample != null) {
            for (int b : bitsPerSample) {
                bits += b;
            }
        }
        return bits;
    }

    public int getPhotometric() {
        return photometric;
    }

    /**
     * 1 none, 2 horizontal differencing.
     */
    public int getPredictor() {
        return predictor;
    }

    public ColorPalette getPalette() {
        return palette;
    }
}
