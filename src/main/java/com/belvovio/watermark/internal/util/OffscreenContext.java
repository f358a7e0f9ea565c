package com.belvovio.watermark.internal.util;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/** A scratch graphics of one pixel that fonts are measured on during a rendering pass. */
public final class OffscreenContext {
    private BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
    private Graphics2D graphics = image.createGraphics();

    public Graphics2D getGraphics() {
        return graphics;
    }

    public void dispose() {
        if (graphics != null) {
            graphics.dispose();
            graphics = null;
            image = null;
        }
    }
}
