package com.belvovio.watermark.internal.fileformat.metafile;

import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

/**
 * A pattern brush (MS-WMF META_DIBCREATEPATTERNBRUSH, BS_PATTERN and BS_DIBPATTERN):
 * the bitmap repeated over the filled area from the origin.
 */
final class PatternPaint implements PaintSource {
    private final BufferedImage image;

    PatternPaint(BufferedImage image) {
        this.image = image;
    }

    public void apply(EmfRenderContext context) {
        // A pattern whose bitmap could not be decoded fills with the brush colour of GDI's
        // default, black.
        if (image == null) {
            context.getGraphics().setPaint(context.convertColor(java.awt.Color.BLACK));
            return;
        }
        context.getGraphics().setPaint(new TexturePaint(image, new Rectangle(0, 0, image.getWidth(), image.getHeight())));
    }
}
