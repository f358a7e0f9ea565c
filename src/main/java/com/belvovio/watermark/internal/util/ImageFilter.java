package com.belvovio.watermark.internal.util;

import java.awt.image.BufferedImage;

/**
 * The image attributes applied to a raster image, as a .NET ImageAttributes holds them: a 5 x 5
 * colour matrix over (R, G, B, A, 1) in the range 0..1, a gamma and a threshold. Each effect is
 * null where it is not set.
 */
public final class ImageFilter {
    /** One per-pixel step of the filter. */
    public interface Effect {
        int apply(int argb);
    }

    private float[][] colorMatrix;
    private float gamma;
    private float threshold = -1f;

    public void setColorMatrix(float[][] matrix) {
        this.colorMatrix = matrix;
    }

    public void setGamma(float gamma) {
        this.gamma = gamma;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public Effect getColorMatrixEffect() {
        if (colorMatrix == null) {
            return null;
        }
        final float[][] m = colorMatrix;
        return new Effect() {
            public int apply(int argb) {
                float[] v = {((argb >> 16) & 0xFF) / 255f, ((argb >> 8) & 0xFF) / 255f, (argb & 0xFF) / 255f, ((argb >>> 24) & 0xFF) / 255f, 1f};
                int[] out = new int[4];
                for (int j = 0; j < 4; j++) {
                    float sum = 0f;
                    for (int i = 0; i < 5; i++) {
                        sum += v[i] * m[i][j];
                    }
                    out[j] = clamp(sum);
                }
                return (out[3] << 24) | (out[0] << 16) | (out[1] << 8) | out[2];
            }
        };
    }

    public Effect getGammaEffect() {
        if (gamma <= 0f || gamma == 1f) {
            return null;
        }
        final float g = gamma;
        return new Effect() {
            public int apply(int argb) {
                int r = clamp((float) Math.pow(((argb >> 16) & 0xFF) / 255f, g));
                int gr = clamp((float) Math.pow(((argb >> 8) & 0xFF) / 255f, g));
                int b = clamp((float) Math.pow((argb & 0xFF) / 255f, g));
                return (argb & 0xFF000000) | (r << 16) | (gr << 8) | b;
            }
        };
    }

    /** Each colour channel above the threshold becomes full, the others none. */
    public Effect getThresholdEffect() {
        if (threshold < 0f) {
            return null;
        }
        final int limit = Math.round(threshold * 255f);
        return new Effect() {
            public int apply(int argb) {
                int r = ((argb >> 16) & 0xFF) > limit ? 0xFF : 0;
                int g = ((argb >> 8) & 0xFF) > limit ? 0xFF : 0;
                int b = (argb & 0xFF) > limit ? 0xFF : 0;
                return (argb & 0xFF000000) | (r << 16) | (g << 8) | b;
            }
        };
    }

    /** No colour key is set through this class. */
    public ColorPredicate getColorKeyEffect() {
        return null;
    }

    static BufferedImage apply(Effect effect, BufferedImage image) {
        BufferedImage result = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                result.setRGB(x, y, effect.apply(image.getRGB(x, y)));
            }
        }
        return result;
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value * 255f)));
    }
}
