package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;

/**
 * The colours of Word's colour indexes (MS-DOC 2.9.119 Ico): 0 automatic, then black, blue,
 * cyan, green, magenta, red, yellow, white, dark blue, dark cyan, dark green, dark magenta, dark
 * red, dark yellow, dark grey and light grey.
 */
final class ColorPalette {
    private static final int[] RGB = { 0x000000, 0x0000FF, 0x00FFFF, 0x00FF00, 0xFF00FF, 0xFF0000, 0xFFFF00,
            0xFFFFFF, 0x000080, 0x008080, 0x008000, 0x800080, 0x800000, 0x808000, 0x808080, 0xC0C0C0 };

    private ColorPalette() {
    }

    /**
     * The colour of the index; the empty colour for automatic (0) and for an index outside the
     * table.
     */
    static Color fromColorIndex(int index) {
        if (index < 1 || index > RGB.length) {
            return Color.Empty;
        }
        return Color.fromArgb(0xFF000000 | RGB[index - 1]);
    }
}
