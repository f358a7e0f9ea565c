package com.belvovio.watermark.internal.components.graphics.imaging.formats.pixels;

/**
 * The table that divides by a summed alpha when colour samples weighted by alpha are averaged
 * (the WebP encoder's RGBA to YUV step): entry a is 2^19 / a, rounded down, for a summed alpha of
 * 1 to 4 x 255 (entry 0 is 0), so (sum * scaleTable[a]) >> 17 is sum / a with two extra bits.
 */
final class AppearanceContext {
    private AppearanceContext() {
    }

    static final int[] scaleTable = createScaleTable();

    private static int[] createScaleTable() {
        int[] table = new int[4 * 0xff + 1];
        for (int a = 1; a < table.length; a++) {
            table[a] = (1 << 19) / a;
        }
        return table;
    }
}
