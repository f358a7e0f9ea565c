package com.belvovio.watermark.internal.shaded.engine.pd.internal.drawing;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;

/**
 * What a reader does with image data it can't decode: mode 0 fails, any other mode fills the
 * pixels with the colour.
 */
public class BulletFormat {
    private final int mode;
    private final Color color;

    public BulletFormat(int mode, Color color) {
        this.mode = mode;
        this.color = color;
    }

    public int getMode() {
        return this.mode;
    }

    public Color getColor() {
        return this.color;
    }
}
