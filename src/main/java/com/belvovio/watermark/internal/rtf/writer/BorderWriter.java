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
}
