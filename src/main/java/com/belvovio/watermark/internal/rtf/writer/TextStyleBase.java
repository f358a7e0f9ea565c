package com.belvovio.watermark.internal.rtf.writer;

/**
 * The text style a chart element takes from its chart's style.
 */
class TextStyleBase {
    private final ChartElement element;
    private TextFormat format;

    TextStyleBase(ChartElement element) {
        this.element = element;
    }

    ChartElement getElement() {
        return element;
    }

    /** Whether the element's text stands rotated (a vertical axis's display units label). */
    final boolean isRotated() {
        return element.isTextRotated();
    }

    final void applyStyle(StyleEntry entry) {
        format = entry != null ? entry.getFormat() : null;
    }

    /** The text format of the style; null where the chart's style has none. */
    final TextFormat getFormat() {
        return format;
    }
}
