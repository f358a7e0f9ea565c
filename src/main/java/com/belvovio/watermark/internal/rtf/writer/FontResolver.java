package com.belvovio.watermark.internal.rtf.writer;

import java.awt.Font;

/**
 * Finds the font chart text is drawn with: the typeface of its name where the system has it, the
 * logical sans-serif font otherwise (as java.awt.Font does).
 */
final class FontResolver {
    Font resolve(ChartFont font) {
        return new Font(font.getName(), font.getStyle(), 1).deriveFont(font.getSize());
    }
}
