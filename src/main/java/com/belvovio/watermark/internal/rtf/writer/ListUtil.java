package com.belvovio.watermark.internal.rtf.writer;

/**
 * Borders as the older table modifiers take them.
 */
final class ListUtil {
    private ListUtil() {
    }

    /**
     * A border as a Brc80 (MS-DOC 2.9.17) in one number: dptLineWidth (eighths of a point) in
     * bits 0 to 7, brcType in 8 to 15, ico in 16 to 23, dptSpace (points) in 24 to 28, fShadow
     * bit 29, fFrame bit 30.
     */
    static int convert(BorderInfo border) {
        int width = Math.max(0, Math.min(255, (int) Math.round(border.getLineWidth() * 8)));
        int type = border.getLineStyle() & 0xFF;
        int ico = ColorConverter.toIco(border.getColor()) & 0xFF;
        int space = Math.max(0, Math.min(31, (int) Math.round(border.getSpacing())));
        return width | (type << 8) | (ico << 16) | (space << 24) | (border.getShadow() ? 1 << 29 : 0)
                | (border.getFrame() ? 1 << 30 : 0);
    }
}
