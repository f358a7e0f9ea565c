/*
 * Describes a fill as a solid color, an image tile or a two-point gradient, built only through the
 * three factories, which set the type code to 0, 5 and 1 respectively. The color and tile
 * factories reject null input. The gradient factory accepts any colors, sets mode to 1 and fills
 * two-element point and color arrays.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

final class PaintSpec implements Cloneable {
    int mode = 0;
    int type;
    Color color;
    CodeEnum colorType;
    BufferedImage image; // Image & tiles
    Rectangle tile; // Image & tiles

    Point[] gradientPoints; // Gradients
    Color[] gradientColors; // Gradients

    private PaintSpec(int type, Color color, CodeEnum colorType, BufferedImage image, Rectangle tile) {
        this.type = type;
        this.color = color;
        this.colorType = colorType;
        this.image = image;
        this.tile = tile;
    }

    public static PaintSpec forColor(Color color) {
        if (color == null) {
            throw new IllegalArgumentException("Color can't be null");
        }
        return new PaintSpec(0, color, null, null, null);
    }

    public static PaintSpec forTile(BufferedImage image, Rectangle tile) {
        if (image == null) {
            throw new IllegalArgumentException("Image can't be null");
        }
        if (tile == null) {
            throw new IllegalArgumentException("Tile can't be null");
        }
        return new PaintSpec(5, null, null, image, tile);
    }

    public static PaintSpec forGradient(int x1, int y1, Color startColor,
                                        int x2, int y2, Color endColor) {
        PaintSpec paint = new PaintSpec(1, null, null, null, null);
        paint.mode = 1;
        // Index 0 holds the start point and color, and index 1 holds the end point and color.
        paint.gradientPoints = new Point[]{new Point(x1, y1), new Point(x2, y2)};
        paint.gradientColors = new Color[]{startColor, endColor};
        return paint;
    }

    protected Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly, so the image, tile and gradient arrays stay shared
        // with the original.
        return super.clone();
    }
}
