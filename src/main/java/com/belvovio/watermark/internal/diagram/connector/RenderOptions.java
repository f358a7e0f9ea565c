package com.belvovio.watermark.internal.diagram.connector;

/**
 * How a diagram's pages are rendered: for which output (the format code the options are made
 * for), at what resolution, in dots per inch (96, that of the display, by default), and in which
 * font text without a font of its own is drawn (Arial).
 */
class RenderOptions {
    private final int format;
    private final float resolution;
    private final String defaultFont;

    RenderOptions(int format, float resolution, String defaultFont) {
        this.format = format;
        this.resolution = resolution;
        this.defaultFont = defaultFont;
    }

    /** The options of the output with that format code, at the default resolution and font. */
    static RenderOptions create(int format) {
        return new RenderOptions(format, 96.0F, "Arial");
    }

    int getFormat() {
        return format;
    }

    float getResolution() {
        return resolution;
    }

    String getDefaultFont() {
        return defaultFont;
    }
}
