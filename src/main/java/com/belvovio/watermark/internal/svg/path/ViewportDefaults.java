package com.belvovio.watermark.internal.svg.path;

/**
 * The size an SVG document is drawn at when neither its width and height nor the caller give
 * one: the default size of a replaced element, 300 by 150 CSS pixels (CSS 2.1, 10.3.2 and 10.6.2).
 */
final class ViewportDefaults {
    private ViewportDefaults() {
    }

    static float getDefaultWidth() {
        return 300f;
    }

    static float getDefaultHeight() {
        return 150f;
    }
}
