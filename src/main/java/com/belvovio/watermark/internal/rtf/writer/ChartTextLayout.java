package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;

/**
 * Chart text laid out: the size it takes (EMU) in the chart's font at the size its format, or the
 * default text style, gives; broken into lines at the width of its options where asked.
 */
final class ChartTextLayout {
    private final SizeF size;

    private ChartTextLayout(SizeF size) {
        this.size = size;
    }

    static ChartTextLayout create(RichText text, TextLayoutOptions options, ChartElement element, boolean wrap) {
        ChartFont font = element.getOwner().getModel().getTextSettings().getFont();
        TextFormat format = options.getFormat();
        if ((format == null || !(format.getFontSize() > 0)) && options.getDefaultStyle() != null) {
            format = options.getDefaultStyle().getFormat();
        }
        if (format != null && format.getFontSize() > 0) {
            font = font.withSize(format.getFontSize());
        }
        return new ChartTextLayout(options.getTextRenderer().measure(text == null ? "" : text.getValue(),
                options.getFontResolver().resolve(font), wrap ? options.getWidth() : 0f));
    }

    SizeF getSize() {
        return size;
    }
}
