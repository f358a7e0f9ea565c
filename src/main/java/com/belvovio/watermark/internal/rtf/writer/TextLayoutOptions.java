package com.belvovio.watermark.internal.rtf.writer;

/**
 * What chart text is laid out with: its format, its number format, the font resolver and text
 * renderer, the default text style, and the width it may take (EMU; 0 for any).
 */
final class TextLayoutOptions {
    private final TextFormat format;
    private final LabelFormat labelFormat;
    private final FontResolver fontResolver;
    private final TextRenderer textRenderer;
    private final DefaultScale defaultStyle;
    private final float width;

    TextLayoutOptions(TextFormat format, LabelFormat labelFormat, FontResolver fontResolver, TextRenderer textRenderer,
            DefaultScale defaultStyle, float width) {
        this.format = format;
        this.labelFormat = labelFormat;
        this.fontResolver = fontResolver;
        this.textRenderer = textRenderer;
        this.defaultStyle = defaultStyle;
        this.width = width;
    }

    TextFormat getFormat() {
        return format;
    }

    LabelFormat getLabelFormat() {
        return labelFormat;
    }

    FontResolver getFontResolver() {
        return fontResolver;
    }

    TextRenderer getTextRenderer() {
        return textRenderer;
    }

    DefaultScale getDefaultStyle() {
        return defaultStyle;
    }

    float getWidth() {
        return width;
    }
}
