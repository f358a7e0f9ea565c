/*
 * A plain holder for one piece of text to draw: its origin, string, font, colour and transform.
 * The constructor sets them all, and they stay in package-private fields with no accessors.
 */
package com.belvovio.watermark.internal.bitmap.internal.codec;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.AffineTransform;

public final class TextRun {
    float originX;
    float originY;
    String text;
    Font font;
    Color color;
    AffineTransform transform;

    public TextRun(float originX, float originY, String text, Font font, Color color, AffineTransform transform) {
        this.originX = originX;
        this.originY = originY;
        this.text = text;
        this.font = font;
        this.color = color;
        this.transform = transform;
    }
}
