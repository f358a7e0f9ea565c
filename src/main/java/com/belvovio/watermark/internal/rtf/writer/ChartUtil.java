package com.belvovio.watermark.internal.rtf.writer;

/**
 * Text helpers of the chart layout.
 */
final class ChartUtil {
    private ChartUtil() {
    }

    /** The text as chart rich text. */
    static RichText text(String value) {
        RichText text = new RichText();
        text.setValue(value);
        return text;
    }

    /**
     * The height of a line of the format's text in EMU: the chart's default font at the format's
     * size (the chart's default where the format gives none), with the leading where asked.
     */
    static float measure(TextFormat format, Chart chart, boolean withLeading) {
        ChartFont font = chart.getModel().getTextSettings().getFont();
        if (format != null && format.getFontSize() > 0) {
            font = font.withSize(format.getFontSize());
        }
        return chart.getRenderer().getTextRenderer().measureHeight(chart.getRenderer().getFontResolver().resolve(font), withLeading);
    }
}
