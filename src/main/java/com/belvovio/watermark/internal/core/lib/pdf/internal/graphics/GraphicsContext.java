package com.belvovio.watermark.internal.core.lib.pdf.internal.graphics;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;

/**
 * The graphics a page is drawn with onto a drawing surface, at 96 dpi.
 */
public class GraphicsContext extends Graphics {
    private GraphicsContext(java.awt.image.BufferedImage image) {
        super(image);
    }

    /** Graphics that draw on the surface's bitmap. */
    public static GraphicsContext create(DrawingSurface surface) {
        return new GraphicsContext(surface.getImage());
    }

    /**
     * The smoothing of lines and curves, numbered as the .NET SmoothingMode (2 high quality and 4
     * antialiased smooth them, 1 high speed and 3 none don't).
     */
    public void setQuality(int value) {
        setSmoothingMode(value);
    }
}
