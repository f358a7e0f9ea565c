package com.belvovio.watermark.internal.diagram.connector.shared.rendering;

/**
 * Makes the fonts text of a rendered page is drawn in.
 */
public final class FontFactory {
    private static final FontFactory INSTANCE = new FontFactory();

    private FontFactory() {
    }

    public static FontFactory getInstance() {
        return INSTANCE;
    }

    /**
     * The font of that family, size in inches and style (1 bold, 2 italic, 4 underlined, 8 struck
     * through).
     */
    public DrawFont createFont(String name, float size, int style) {
        return new DrawFont(name, size, style);
    }
}
