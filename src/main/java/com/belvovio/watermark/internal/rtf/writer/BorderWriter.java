package com.belvovio.watermark.internal.rtf.writer;

/**
 * Writes a border as the table modifiers take it: a Brc (MS-DOC 2.9.16, 8 bytes: cv COLORREF,
 * dptLineWidth, brcType, dptSpace with fShadow and fFrame) or a Brc80 (2.9.17, 4 bytes).
 */
final class BorderWriter {
    private BorderWriter() {
    }

    /**
     * The bytes of the border after a modifier's cell range and flags: 8 for a Brc, 4 for a
     * Brc80.
     */
    static int getExtraLength(boolean fullBorder) {
        return fullBorder ? 8 : 4;
    }

    /**
     * Writes the border as a Brc80; frame sets its fFrame bit besides the border's own.
     */
    static void writeBorder(BorderInfo border, RecordWriter2 writer, boolean frame) {
        writeBorder(border, writer, frame, false);
    }

    static void writeBorder(BorderInfo border, RecordWriter2 writer, boolean frame, boolean fullBorder) {
        if (!fullBorder) {
            writer.writeInt32(ListUtil.convert(border) | (frame ? 1 << 30 : 0));
            return;
        }
        writer.writeInt32(ColorConverter.toColorRef(border.getColor()));
        writer.writeByte((byte) Math.max(0, Math.min(255, (int) Math.round(border.getLineWidth() * 8))));
        writer.writeByte((byte) border.getLineStyle());
        int space = Math.max(0, Math.min(31, (int) Math.round(border.getSpacing())));
        writer.writeUInt16(space | (border.getShadow() ? 0x20 : 0) | (border.getFrame() || frame ? 0x40 : 0));
    }

    /** Whether a border of the line style (MS-DOC brcType) draws a line: not none (0) nor nil (255). */
    static boolean isVisibleLineStyle(int lineStyle) {
        return lineStyle != 0 && lineStyle != 255;
    }

    /**
     * Writes the border as the CSS border of the style (width in points, style, colour); false,
     * writing nothing, where it draws no line.
     */
    static boolean writeBorder(BorderInfo border, CssStyle style) {
        return writeSide(border, style, "border");
    }

    /**
     * Writes the visible ones of a picture's four borders as the CSS border sides of the style;
     * rightToLeft swaps left and right, keepExisting leaves a side the style already sets. True
     * where a side was written.
     */
    static boolean writeBorders(CssStyle style, ImageBorders borders, boolean rightToLeft, boolean keepExisting) {
        String[] sides = {"border-bottom", rightToLeft ? "border-right" : "border-left", rightToLeft ? "border-left" : "border-right", "border-top"};
        boolean written = false;
        for (int i = 0; i < sides.length; i++) {
            if (keepExisting && style.getProperty(sides[i]) != null) {
                continue;
            }
            written |= writeSide(borders.get(i), style, sides[i]);
        }
        return written;
    }

    private static boolean writeSide(BorderInfo border, CssStyle style, String property) {
        if (border == null || !isVisibleLineStyle(border.getLineStyle())) {
            return false;
        }
        StringBuilder value = new StringBuilder();
        value.append(new CssLength(border.getLineWidth(), 4)).append(' ').append(ShapeUtils.getLineStyleName(border.getLineStyle()));
        if (!border.getColor().isEmpty()) {
            value.append(String.format(java.util.Locale.ROOT, " #%06x", border.getColor().toArgb() & 0xFFFFFF));
        }
        style.setProperty(property, value.toString());
        return true;
    }
}
