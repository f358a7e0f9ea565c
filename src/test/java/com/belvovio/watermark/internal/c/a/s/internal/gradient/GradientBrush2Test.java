/*
 * Fills a 16x16 ARGB image with a GradientBrush2 hatch style, using a black foreground and a white
 * background. The tests then read single pixels to check where the pattern line and its
 * neighbouring pixels fall.
 */
package com.belvovio.watermark.internal.c.a.s.internal.gradient;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class GradientBrush2Test
{
    private static BufferedImage fill(int style)
    {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setPaint(new GradientBrush2(style, Color2.fromArgb(0xFF000000), Color2.fromArgb(0xFFFFFFFF)));
        g.fillRect(0, 0, 16, 16);
        g.dispose();
        return image;
    }

    private static int grey(BufferedImage image, int x, int y)
    {
        // Only the low (blue) byte is read; any blend of black and white has three equal channels,
        // so this byte is the grey level.
        return image.getRGB(x, y) & 0xFF;
    }

    @Test
    void forwardDiagonalRepeatsEveryEightPixels()
    {
        BufferedImage image = fill(GradientBrush2.FORWARD_DIAGONAL);
        // The line takes 92% of the foreground: 255 * 0.08 = 20. Its neighbours take 25% of it:
        // 255 * 0.75 = 191. The rest is background.
        assertEquals(20, grey(image, 3, 3));
        // Pixel (11,3) is pixel (3,3) moved eight pixels to the right, so the pattern repeats
        // every eight pixels.
        assertEquals(20, grey(image, 11, 3));
        assertEquals(191, grey(image, 4, 3));
        // Pixel (6,1) is neither on the diagonal nor next to it, so it is pure background.
        assertEquals(255, grey(image, 6, 1));
    }

    @Test
    void backwardDiagonalRunsFromTopRightToBottomLeft()
    {
        BufferedImage image = fill(GradientBrush2.BACKWARD_DIAGONAL);
        assertEquals(20, grey(image, 7, 0));
        // Pixels (7,0) and (0,7) both satisfy x + y = 7, so they lie on the same backward line.
        assertEquals(20, grey(image, 0, 7));
        // For pixel (2,2), x + y = 4, so it is off the backward line.
        assertEquals(255, grey(image, 2, 2));
    }

    @Test
    void wideUpwardDiagonalPaintsTheLineAndItsNeighboursSolid()
    {
        BufferedImage image = fill(GradientBrush2.WIDE_UPWARD_DIAGONAL);
        assertEquals(0, grey(image, 3, 4));
        // Pixels (3,4) and (4,4) are both at 0, the full foreground, whereas the thin diagonal's
        // neighbours get only 191.
        assertEquals(0, grey(image, 4, 4));
        assertEquals(255, grey(image, 1, 1));
    }
}
