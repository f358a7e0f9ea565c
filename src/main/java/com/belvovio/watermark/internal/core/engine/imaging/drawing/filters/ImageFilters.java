package com.belvovio.watermark.internal.core.engine.imaging.drawing.filters;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;

/**
 * Convolution filters on bitmaps: the Gaussian blur of SVG feGaussianBlur (SVG 1.1, 15.17) as a
 * separable kernel run across the rows and then down the columns, on premultiplied colour, with
 * the edge pixels repeated.
 */
public final class ImageFilters {
    private ImageFilters() {
    }

    /**
     * The normalised one-dimensional Gaussian of the standard deviation, over size taps (an odd
     * size; an even one grows by one). A deviation of 0 or less gives the identity.
     */
    public static float[] createKernel(int size, float standardDeviation) {
        int taps = Math.max(1, size | 1);
        float[] kernel = new float[taps];
        int half = taps / 2;
        if (standardDeviation <= 0f) {
            kernel[half] = 1f;
            return kernel;
        }
        double twoSigma2 = 2.0 * standardDeviation * standardDeviation;
        double sum = 0;
        for (int i = 0; i < taps; i++) {
            int d = i - half;
            kernel[i] = (float) Math.exp(-(d * d) / twoSigma2);
            sum += kernel[i];
        }
        for (int i = 0; i < taps; i++) {
            kernel[i] = (float) (kernel[i] / sum);
        }
        return kernel;
    }

    /**
     * A new 32-bit ARGB bitmap: the source convolved with the kernel along both axes, each sum
     * divided by the divisor and raised by the bias (on 0-255 values), and its alpha times the
     * opacity.
     */
    public static Bitmap apply(Bitmap source, float[] kernel, float opacity, double divisor, int bias) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] argb = source.getBufferedImage().getRGB(0, 0, w, h, null, 0, w);
        float[][] planes = new float[4][w * h];
        for (int i = 0; i < argb.length; i++) {
            int p = argb[i];
            float a = (p >>> 24) / 255f;
            planes[0][i] = (p >>> 24);
            planes[1][i] = ((p >> 16) & 0xFF) * a;
            planes[2][i] = ((p >> 8) & 0xFF) * a;
            planes[3][i] = (p & 0xFF) * a;
        }
        double scale = divisor == 0 ? 1.0 : 1.0 / divisor;
        float[] tmp = new float[w * h];
        for (float[] plane : planes) {
            convolve(plane, tmp, w, h, kernel, true);
            convolve(tmp, plane, w, h, kernel, false);
        }
        Bitmap result = new Bitmap(w, h, Bitmap.FORMAT_32BPP_ARGB);
        int[] out = new int[w * h];
        for (int i = 0; i < out.length; i++) {
            double a = clamp(planes[0][i] * scale + bias);
            double alpha = clamp(a * opacity);
            int r = 0, g = 0, b = 0;
            if (a > 0) {
                r = (int) Math.round(clamp((planes[1][i] * scale + bias) * 255.0 / a));
                g = (int) Math.round(clamp((planes[2][i] * scale + bias) * 255.0 / a));
                b = (int) Math.round(clamp((planes[3][i] * scale + bias) * 255.0 / a));
            }
            out[i] = ((int) Math.round(alpha) << 24) | (r << 16) | (g << 8) | b;
        }
        result.getBufferedImage().setRGB(0, 0, w, h, out, 0, w);
        return result;
    }

    private static double clamp(double v) {
        return v < 0 ? 0 : v > 255 ? 255 : v;
    }

    private static void convolve(float[] in, float[] out, int w, int h, float[] kernel, boolean horizontal) {
        int half = kernel.length / 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float sum = 0f;
                for (int k = 0; k < kernel.length; k++) {
                    int d = k - half;
                    int sx = horizontal ? Math.min(w - 1, Math.max(0, x + d)) : x;
                    int sy = horizontal ? y : Math.min(h - 1, Math.max(0, y + d));
                    sum += in[sy * w + sx] * kernel[k];
                }
                out[y * w + x] = sum;
            }
        }
    }
}
