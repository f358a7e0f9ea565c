package com.belvovio.watermark.internal.core.diagram.connector.render.drawing;

/** Makes the fonts Visio text is drawn in. */
public final class FontFactory {
    private static final FontFactory INSTANCE = new FontFactory();

    private FontFactory() {
    }

    /** The factory. */
    public static FontFactory getInstance() {
        return INSTANCE;
    }

    /** A font of the family, size and style (the bits of .NET FontStyle). */
    public DrawingFont createFont(String name, float size, int style) {
        return new DrawingFont(name, size, style);
    }
}
