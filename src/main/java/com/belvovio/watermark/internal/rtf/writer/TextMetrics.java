package com.belvovio.watermark.internal.rtf.writer;

/**
 * The font height of chart text and its text as the layout takes it.
 */
final class TextMetrics {
    private TextMetrics() {
    }

    /** The height of a line of the format's text in EMU, for the element's chart. */
    static float getFontHeight(TextFormat format, ChartElement element, boolean withLeading) {
        Chart chart = element.getOwner();
        return ChartUtil.measure(format, chart, withLeading);
    }

    /** The text as chart rich text, its line breaks as line feeds. */
    static RichText prepareText(String text) {
        return ChartUtil.text(text == null ? "" : text.replace("\r\n", "\n").replace('\r', '\n'));
    }
}
