/*
 * Draws part of a two-colour image through PatternEffect onto a blank 10 by 10 canvas. It then
 * samples the result to confirm that only the rectangle passed to attachPaint is painted, within
 * the reach of the stops.
 */
package com.belvovio.watermark.internal.imaging.effects;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.impl.gdi.Painter;
import com.belvovio.watermark.internal.xmp.ImageConverter;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class PatternEffectTest {

    /** The rectangle given to attachPaint is the part of the image drawn (it was left empty). */
    @Test
    void drawsTheAttachedRectangle() {
        BufferedImage source = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 4; x++) {
                // Columns 0 and 1 are opaque red, and columns 2 and 3 are opaque blue.
                source.setRGB(x, y, x < 2 ? 0xFFFF0000 : 0xFF0000FF);
            }
        }
        Image2 image = ImageConverter.fromBufferedImage(source);
        BufferedImage target = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
        PatternEffect effect = new PatternEffect();
        effect.setSource(image);
        effect.setStops(new PointF[] { new PointF(0, 0), new PointF(8, 0), new PointF(0, 8) });
        // x 2, width 2 selects just the blue half, so any red pixel on the canvas would mean the
        // whole image was drawn.
        effect.attachPaint(new RectangleF(2, 0, 2, 4));
        effect.setCount(2);
        effect.apply(image, null, new Painter(target.createGraphics()));
        assertEquals(0xFF0000FF, target.getRGB(1, 1));
        assertEquals(0xFF0000FF, target.getRGB(6, 6));
        // Pixel (9, 9) lies past the point (8, 8) that the stops reach, so it keeps the canvas's
        // initial transparent zero.
        assertEquals(0, target.getRGB(9, 9));
    }
}
