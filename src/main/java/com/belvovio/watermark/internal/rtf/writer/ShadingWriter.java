/*
 * Serialises a BorderBox's shading for the table modifiers in one of two layouts. Its colours are
 * used only when they are Color2 values, and its pattern only when the texture is a Number, else
 * 0.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * Writes a cell's shading as the table modifiers take it: a Shd (MS-DOC 2.9.248, 10 bytes:
 * cvFore, cvBack, ipat) or a Shd80 (2.9.249, 2 bytes: icoFore, icoBack, ipat).
 */
final class ShadingWriter {
    private ShadingWriter() {
    }

    /**
     * Two 4-byte COLORREFs, foreground then background, then a 2-byte pattern.
     */
    static void writeFull(BorderBox shading, RecordWriter2 writer) {
        writer.writeInt32(ColorConverter.toColorRef(colorOf(shading.getForegroundColor())));
        writer.writeInt32(ColorConverter.toColorRef(colorOf(shading.getBackgroundColor())));
        writer.writeUInt16(patternOf(shading));
    }

    static void writeCompact(BorderBox shading, RecordWriter2 writer) {
        // Packs the 16 bits as icoFore in bits 0-4, icoBack in 5-9 and ipat in 10-15, each masked
        // to its width: fore 1, back 8 and pattern 2 give 1 | 256 | 2048 = 2305.
        int fore = ColorConverter.toIco(colorOf(shading.getForegroundColor())) & 0x1F;
        int back = ColorConverter.toIco(colorOf(shading.getBackgroundColor())) & 0x1F;
        int pattern = patternOf(shading) & 0x3F;
        writer.writeUInt16(fore | (back << 5) | (pattern << 10));
    }

    private static Color2 colorOf(Object value) {
        return value instanceof Color2 ? (Color2) value : null;
    }

    private static int patternOf(BorderBox shading) {
        return shading.getTexture() instanceof Number ? ((Number) shading.getTexture()).intValue() : 0;
    }
}
