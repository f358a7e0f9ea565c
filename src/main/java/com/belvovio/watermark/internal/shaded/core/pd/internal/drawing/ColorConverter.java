package com.belvovio.watermark.internal.shaded.core.pd.internal.drawing;

/**
 * Colours of a layer's pixels in the forms a Photoshop file stores: an ARGB colour, its CMYK
 * inks (the plain complement of RGB with the black taken out), and those inks as the channel
 * bytes of a CMYK image, which the file keeps inverted (0 full ink, 255 none).
 */
public final class ColorConverter {
    private ColorConverter() {
    }

    public static RgbColor fromArgb(int argb) {
        return new RgbColor((argb >> 16) & 0xFF, (argb >> 8) & 0xFF, argb & 0xFF);
    }

    /** The channel bytes of the inks: each stored as 255 less its amount. */
    public static StoredColor convert(CmykColor color) {
        return new StoredColor(new ColorComponents((byte) (255 - color.c), (byte) (255 - color.m),
                (byte) (255 - color.y), (byte) (255 - color.k)));
    }

    /** An RGB colour, each component 0 to 255. */
    public static class RgbColor {
        private final int r;
        private final int g;
        private final int b;

        RgbColor(int r, int g, int b) {
            this.r = r;
            this.g = g;
            this.b = b;
        }

        /** Its inks, each 0 to 255: K = 255 - max(R, G, B), C = (255 - R - K) * 255 / (255 - K)... */
        public CmykColor RgbToCmyk() {
            int k = 255 - Math.max(r, Math.max(g, b));
            int d = 255 - k;
            if (d == 0) {
                return new CmykColor(0, 0, 0, 255);
            }
            return new CmykColor((d - r) * 255 / d, (d - g) * 255 / d, (d - b) * 255 / d, k);
        }
    }

    /** The amounts of cyan, magenta, yellow and black ink, each 0 to 255. */
    public static class CmykColor {
        final int c;
        final int m;
        final int y;
        final int k;

        CmykColor(int c, int m, int y, int k) {
            this.c = c;
            this.m = m;
            this.y = y;
            this.k = k;
        }
    }

    /** A colour as the bytes of the channels that hold it. */
    public static class StoredColor {
        private final ColorComponents components;

        StoredColor(ColorComponents components) {
            this.components = components;
        }

        public ColorComponents getComponents() {
            return components;
        }
    }
}
