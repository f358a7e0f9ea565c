package com.belvovio.watermark.internal.rtf.writer;

/**
 * What a chart's text is measured and drawn with.
 */
final class ChartRenderer {
    private final FontResolver fontResolver = new FontResolver();
    private final TextRenderer textRenderer = new TextRenderer();

    FontResolver getFontResolver() {
        return fontResolver;
    }

    TextRenderer getTextRenderer() {
        return textRenderer;
    }
}
