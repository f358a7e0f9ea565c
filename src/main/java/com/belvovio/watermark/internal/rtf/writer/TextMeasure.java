/*
 * Measures chart text once, through the chart renderer's text renderer and font resolver, and
 * keeps the resulting size for later reads.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;

/**
 * The size chart text takes (EMU), in the font of its context at the size its format gives.
 */
final class TextMeasure {
    private final SizeF size;

    private TextMeasure(SizeF size) {
        this.size = size;
    }

    static TextMeasure measure(RichText text, MeasureContext context, Chart chart, boolean wrap) {
        ChartFont font = context.getFont() != null ? context.getFont() : ChartFont.DEFAULT;
        // A format font size of 0 or less leaves the context or default font size as it is.
        if (context.getFormat() != null && context.getFormat().getFontSize() > 0) {
            font = font.withSize(context.getFormat().getFontSize());
        }
        ChartRenderer renderer = chart.getRenderer();
        // Null text is measured as an empty string; without wrap, a width of 0 replaces the
        // context's max width.
        return new TextMeasure(renderer.getTextRenderer().measure(text == null ? "" : text.getValue(),
                renderer.getFontResolver().resolve(font), wrap ? context.getMaxWidth() : 0f));
    }

    SizeF getSize() {
        return size;
    }
}
