package com.belvovio.watermark.internal.c.a.s.internal.composite;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class RasterOperationCompositeTest
{
    private static int paint(int destination, Class<?> operation, int source)
    {
        BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(destination, true));
        g.fillRect(0, 0, 4, 4);
        g.setComposite(new ReflectiveComposite(operation));
        g.setColor(new Color(source, true));
        g.fillRect(1, 1, 2, 2);
        g.dispose();
        assertEquals(destination, image.getRGB(0, 0), "outside the filled area");
        return image.getRGB(1, 1);
    }

    @Test
    void binaryRasterOperationsMixSourceAndDestinationBits()
    {
        int red = 0xFFFF0000;
        int green = 0xFF00FF00;
        int white = 0xFFFFFFFF;
        // R2_XORPEN (the table's entry 7): red XOR white is cyan.
        assertEquals(0xFF00FFFF, paint(white, AndComposite.class, red));
        // R2_MERGEPEN (entry 15): red OR green is yellow.
        assertEquals(0xFFFFFF00, paint(green, XorComposite.class, red));
        // R2_MASKPEN (entry 9): red AND white is red.
        assertEquals(0xFFFF0000, paint(white, XnorComposite.class, red));
        // R2_MERGEPENNOT (entry 14): red OR NOT green is magenta.
        assertEquals(0xFFFF00FF, paint(green, OrComposite.class, red));
        // R2_NOTMERGEPEN (entry 2): NOT (red OR green) is blue.
        assertEquals(0xFF0000FF, paint(green, NotComposite.class, red));
        // R2_NOT (entry 6): NOT green is magenta, whatever the pen.
        assertEquals(0xFFFF00FF, paint(green, NorComposite.class, red));
        // R2_NOTCOPYPEN (entry 4): NOT red is cyan, whatever the destination.
        assertEquals(0xFF00FFFF, paint(green, InvXorComposite.class, red));
        // R2_NOTXORPEN (entry 10): NOT (red XOR green) is blue.
        assertEquals(0xFF0000FF, paint(green, NotOrComposite.class, red));
    }

    @Test
    void fixedColourOperationIgnoresBothColours()
    {
        // R2_BLACK / R2_WHITE: the composite's own colour wherever the pen draws.
        BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.GREEN);
        g.fillRect(0, 0, 2, 2);
        g.setComposite(new ColorComposite(Color.BLACK));
        g.setColor(Color.RED);
        g.fillRect(0, 0, 1, 2);
        g.dispose();
        assertEquals(0xFF000000, image.getRGB(0, 0));
        assertEquals(0xFF00FF00, image.getRGB(1, 0));
    }
}
