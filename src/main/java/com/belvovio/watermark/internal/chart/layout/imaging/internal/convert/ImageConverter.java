package com.belvovio.watermark.internal.chart.layout.imaging.internal.convert;

import java.awt.Graphics2D;
import java.awt.AlphaComposite;
import java.awt.image.BufferedImage;

/** Converts images between the pixel layouts the writers take. */
public final class ImageConverter {
    private ImageConverter() {
    }

    /** A copy of the image as 8-bit ABGR bytes (TYPE_4BYTE_ABGR), alpha kept. */
    public static BufferedImage toAbgr(BufferedImage image) {
        BufferedImage result = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_4BYTE_ABGR);
        Graphics2D g = result.createGraphics();
        try {
            g.setComposite(AlphaComposite.Src);
            g.drawImage(image, 0, 0, null);
        } finally {
            g.dispose();
        }
        return result;
    }
}
