package com.belvovio.watermark.internal.shaded.engine.pd.internal.tiff;

/**
 * The parameters a directory's pixels are decoded with.
 */
public final class TiffImageUtils {
    private TiffImageUtils() {
    }

    /**
     * [0]: the bits of each sample of a pixel; [1]: the photometric interpretation, the predictor
     * and the kind of the first extra sample (0 where there is none or it is unspecified).
     */
    public static int[][] getDecoderParameters(TiffDirectory directory) {
        int[] bits = new int[directory.getSamplesPerPixel()];
        for (int i = 0; i < bits.length; i++) {
            bits[i] = directory.getBitsPerSample(i);
        }
        int extra = directory.getExtraSamples().length > 0 ? directory.getExtraSamples()[0] : 0;
        return new int[][]{bits, {directory.getPhotometric(), directory.getPredictor(), extra}};
    }
}
