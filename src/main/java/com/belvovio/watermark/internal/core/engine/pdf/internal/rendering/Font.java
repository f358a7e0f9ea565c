package com.belvovio.watermark.internal.core.engine.pdf.internal.rendering;

/**
 * The font of a form field: its family, its style and its size in millipoints.
 */
public final class Font {
    private final String family;
    private final int style;
    private final int size;

    public Font(String family, int style, int size) {
        this.family = family;
        this.style = style;
        this.size = size;
    }
}
