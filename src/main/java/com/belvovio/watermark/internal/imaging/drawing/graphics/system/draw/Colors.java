package com.belvovio.watermark.internal.imaging.drawing.graphics.system.draw;

import java.awt.Color;

/**
 * The shared colour settings of the drawing package: the default colour, black.
 */
public final class Colors {
    private static final Colors INSTANCE = new Colors();

    private Colors() {
    }

    public static Colors getInstance() {
        return INSTANCE;
    }

    /** The default colour, black. */
    public Color getColor() {
        return Color.BLACK;
    }
}
