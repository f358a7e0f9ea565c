package com.belvovio.watermark.internal.c.a.s.internal.colorconv;

/**
 * GDI pixel format conversion utilities. Handles pixel-level conversions
 * between GDI and ARGB pixel formats.
 */
public class PixelFormatConverter {

    /**
     * Converts a 32-bit ARGB color to 16-bit ARGB1555 format.
     *
     * @param argb int - ARGB color
     * @return int - ARGB1555 color value
     */
    public static int toRgb555(int argb) {
        // Moves argb bits 31, 23-19, 15-11 and 7-3 into bits 15, 14-10, 9-5 and 4-0. Only the top
        // alpha bit survives, so alpha 0x80 and above gives 1. Example: 0xFFFF8040 gives 0x8000 |
        // 0x7C00 | 0x0200 | 0x0008 = 0xFE08.
        int alpha = (argb >> 16) & 0x8000;
        int red5 = (argb >> 9) & 0x7C00;
        int green5 = (argb >> 6) & 0x03E0;
        int blue5 = (argb >> 3) & 0x001F;
        return alpha | red5 | green5 | blue5;
    }

    /**
     * Converts a 16-bit ARGB1555 color to 32-bit ARGB format.
     *
     * @param rgb555 int - ARGB1555 color value
     * @return int - ARGB color
     */
    public static int expandRgb555(int rgb555) {
        int red5 = (rgb555 >> 10) & 0x1F;
        // Repeats the top bits in the low three so that 0 stays 0 and 31 becomes 255. Example: 16
        // gives 128 | 4 = 132. Values do not round-trip: blue 0x40 packs to 8 and comes back as
        // 66.
        int red8 = (red5 << 3) | (red5 >> 2);
        int green5 = (rgb555 >> 5) & 0x1F;
        int green8 = (green5 << 3) | (green5 >> 2);
        int blue5 = rgb555 & 0x1F;
        int blue8 = (blue5 << 3) | (blue5 >> 2);
        // One alpha bit becomes fully opaque or fully transparent, with no partial alpha.
        int alpha8 = ((rgb555 >> 15) & 0x01) == 1 ? 0xFF : 0x00;
        return (alpha8 << 24) | (red8 << 16) | (green8 << 8) | blue8;
    }

    /**
     * Converts a 32-bit ARGB color to 16-bit RGB555 format, dropping the alpha.
     */
    public static int packRgb555NoAlpha(int argb) {
        int c = 0;
        // Same bit moves as toRgb555 without the alpha bit, so bit 15 is always 0.
        c |= (argb >> 9) & 0x7C00;
        c |= (argb >> 6) & 0x03E0;
        c |= (argb >> 3) & 0x001F;
        return c;
    }

    /**
     * Converts a 16-bit RGB555 color to a 32-bit color with full alpha (0xFF000000).
     */
    public static int expandRgb555Opaque(int c16) {
        int r5 = (c16 >> 10) & 0x1F;
        int r8 = (r5 << 3) | (r5 >> 2);
        int g5 = (c16 >> 5) & 0x1F;
        int g8 = (g5 << 3) | (g5 >> 2);
        int b5 = c16 & 0x1F;
        int b8 = (b5 << 3) | (b5 >> 2);
        return (0xFF << 24) | (r8 << 16) | (g8 << 8) | b8;
    }

    /**
     * Converts a 32-bit ARGB color to 16-bit RGB565 format.
     */
    public static int packRgb565(int argb) {
        // Green keeps six bits (15-10 into 10-5) while red and blue keep five. Example: 0xFF8040
        // gives 0xF800 | 0x0400 | 0x0008 = 0xFC08.
        int r = (argb >> 8) & 0xF800;
        int g = (argb >> 5) & 0x07E0;
        int b = (argb >> 3) & 0x001F;
        return r | g | b;
    }

    /**
     * Converts a 16-bit RGB565 color to a 32-bit color with full alpha.
     */
    public static int expandRgb565(int c16) {
        int r5 = (c16 >> 11) & 0x1F;
        int r8 = (r5 << 3) | (r5 >> 2);
        int g6 = (c16 >> 5) & 0x3F;
        // Six-bit green keeps its top two bits in the low end, so 63 becomes 252 | 3 = 255.
        int g8 = (g6 << 2) | (g6 >> 4);
        int b5 = c16 & 0x1F;
        int b8 = (b5 << 3) | (b5 >> 2);
        return (0xFF << 24) | (r8 << 16) | (g8 << 8) | b8;
    }

    /**
     * Gets color masks for the given pixel format.
     *
     * @param pixelFormat int - pixel format identifier
     * @return int[] - color channel bit masks
     */
    public static int[] getPixelFormatMasks(int pixelFormat) {
        // Masks run from high bits to low, with the alpha mask fourth when there is one. Unknown
        // codes get the same four masks as 139273. Every call returns a new array.
        switch (pixelFormat) {
            case 135173:
                return new int[]{0x00007C00, 0x000003E0, 0x0000001F};
            case 135174:
                return new int[]{0x0000F800, 0x000007E0, 0x0000001F};
            case 137224:
                return new int[]{0x00FF0000, 0x0000FF00, 0x000000FF};
            case 139273:
                return new int[]{0x00FF0000, 0x0000FF00, 0x000000FF, 0xFF000000};
            case 196865:
                return new int[]{0x00000001};
            case 197634:
                return new int[]{0x0000000F};
            case 198659:
                return new int[]{0x000000FF};
            case 397319:
                return new int[]{0x00007C00, 0x000003E0, 0x0000001F, 0x00008000};
            case 925707:
                return new int[]{0x00FF0000, 0x0000FF00, 0x000000FF, 0xFF000000};
            case 1052676:
                return new int[]{0x0000FFFF};
            case 2498570:
                return new int[]{0x00FF0000, 0x0000FF00, 0x000000FF, 0xFF000000};
            default:
                return new int[]{0x00FF0000, 0x0000FF00, 0x000000FF, 0xFF000000};
        }
    }
}
