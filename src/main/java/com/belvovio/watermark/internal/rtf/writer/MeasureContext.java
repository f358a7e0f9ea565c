package com.belvovio.watermark.internal.rtf.writer;

/**
 * What chart text is measured with: its format, the line of the element it stands by, the chart's
 * default font and colour, the number format, and the width it may take (EMU; 0 for any).
 */
final class MeasureContext {
    private final TextFormat format;
    private final ShapeStyle line;
    private final ChartFont font;
    private final ColorInfo color;
    private final LabelFormat labelFormat;
    private final float maxWidth;

    MeasureContext(TextFormat format, ShapeStyle line, ChartFont font, ColorInfo color, LabelFormat labelFormat, float maxWidth) {
        this.format = format;
        this.line = line;
        this.font = font;
        this.color = color;
        this.labelFormat = labelFormat;
        this.maxWidth = maxWidth;
    }

    TextFormat getFormat() {
        return format;
    }

    ShapeStyle getLine() {
        return line;
    }

    ChartFont getFont() {
        return font;
    }

    ColorInfo getColor() {
        return color;
    }

    LabelFormat getLabelFormat() {
        return labelFormat;
    }

    float getMaxWidth() {
        return maxWidth;
    }
}
