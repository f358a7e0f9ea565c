package com.belvovio.watermark.internal.common.api.system.internal.palettes;

/**
 * The palettes that GDI+ gives new indexed bitmaps, as ARGB values: the 16 VGA colours of the
 * system palette, and the halftone palette of 256 entries (the 16 system colours, 24 unused black
 * entries, and the 6 x 6 x 6 colour cube of the levels 0, 51, 102, 153, 204 and 255).
 */
public final class DefaultPalettes {
    public static final int[] PALETTE_16 = {
        0xFF000000, 0xFF800000, 0xFF008000, 0xFF808000, 0xFF000080, 0xFF800080, 0xFF008080, 0xFF808080,
        0xFFC0C0C0, 0xFFFF0000, 0xFF00FF00, 0xFFFFFF00, 0xFF0000FF, 0xFFFF00FF, 0xFF00FFFF, 0xFFFFFFFF
    };

    public static final int[] PALETTE_256 = halftone();

    private DefaultPalettes() {
    }

    private static int[] halftone() {
        int[] palette = new int[256];
        System.arraycopy(PALETTE_16, 0, palette, 0, 16);
        for (int i = 16; i < 40; i++) {
            palette[i] = 0xFF000000;
        }
        int index = 40;
        for (int r = 0; r < 6; r++) {
            for (int g = 0; g < 6; g++) {
                for (int b = 0; b < 6; b++) {
                    palette[index++] = 0xFF000000 | (r * 51) << 16 | (g * 51) << 8 | (b * 51);
                }
            }
        }
        return palette;
    }
}
