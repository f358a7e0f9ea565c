package com.belvovio.watermark.internal.webp.lossless;

/**
 * The forward transforms of the WebP lossless encoder on ARGB pixels (WebP lossless bitstream,
 * 4.2 and 4.3), the histograms that choose the cross-colour factors, and their entropy.
 */
final class PixelOps {
    private PixelOps() {
    }

    /** The subtract-green transform: green is taken from red and from blue, modulo 256. */
    static void subtractGreen(int[] pixels, int offset, int count) {
        for (int i = offset; i < offset + count; i++) {
            int argb = pixels[i];
            int green = (argb >> 8) & 0xff;
            int red = (((argb >> 16) & 0xff) - green) & 0xff;
            int blue = ((argb & 0xff) - green) & 0xff;
            pixels[i] = (argb & 0xff00ff00) | (red << 16) | blue;
        }
    }

    /** ColorTransformDelta: the product of two signed bytes, shifted right by 5. */
    static int colorTransformDelta(byte factor, byte color) {
        return (factor * color) >> 5;
    }

    /**
     * The cross-colour transform of count pixels from offset: red less green-to-red times green,
     * blue less green-to-blue times green and red-to-blue times the original red.
     */
    static void transformColor(PredictorModes modes, int[] pixels, int offset, int count) {
        for (int i = offset; i < offset + count; i++) {
            int argb = pixels[i];
            byte green = (byte) (argb >> 8);
            byte red = (byte) (argb >> 16);
            int newRed = (red & 0xff) - colorTransformDelta(modes.redFactor, green);
            int newBlue = (argb & 0xff) - colorTransformDelta(modes.blueFactor, green)
                    - colorTransformDelta(modes.blueSecondFactor, red);
            pixels[i] = (argb & 0xff00ff00) | ((newRed & 0xff) << 16) | (newBlue & 0xff);
        }
    }

    /** Counts the red values of a tile after a green-to-red factor. */
    static void collectRedHistogram(int[] pixels, int topLeft, int stride, int tileWidth, int tileHeight, byte greenToRed, int[] histogram) {
        for (int y = 0; y < tileHeight; y++) {
            int idx = topLeft + y * stride;
            for (int x = 0; x < tileWidth; x++, idx++) {
                int argb = pixels[idx];
                int newRed = ((argb >> 16) & 0xff) - colorTransformDelta(greenToRed, (byte) (argb >> 8));
                histogram[newRed & 0xff]++;
            }
        }
    }

    /** Counts the blue values of a tile after green-to-blue and red-to-blue factors. */
    static void collectBlueHistogram(int[] pixels, int topLeft, int stride, int tileWidth, int tileHeight, byte greenToBlue, byte redToBlue, int[] histogram) {
        for (int y = 0; y < tileHeight; y++) {
            int idx = topLeft + y * stride;
            for (int x = 0; x < tileWidth; x++, idx++) {
                int argb = pixels[idx];
                int newBlue = (argb & 0xff) - colorTransformDelta(greenToBlue, (byte) (argb >> 8))
                        - colorTransformDelta(redToBlue, (byte) (argb >> 16));
                histogram[newBlue & 0xff]++;
            }
        }
    }

    /**
     * The entropy, in bits, of the histogram x together with the histogram of x and y summed: the
     * cost of coding x's values with a code that also serves y's.
     */
    static double combinedEntropy(int[] x, int[] y) {
        double result = 0;
        long sumX = 0;
        long sumXY = 0;
        for (int i = 0; i < x.length; i++) {
            int xi = x[i];
            if (xi != 0) {
                int xy = xi + y[i];
                sumX += xi;
                result -= sLog2(xi);
                sumXY += xy;
                result -= sLog2(xy);
            } else if (y[i] != 0) {
                sumXY += y[i];
                result -= sLog2(y[i]);
            }
        }
        return result + sLog2(sumX) + sLog2(sumXY);
    }

    private static double sLog2(double v) {
        return v <= 0 ? 0 : v * (Math.log(v) / Math.log(2));
    }
}
