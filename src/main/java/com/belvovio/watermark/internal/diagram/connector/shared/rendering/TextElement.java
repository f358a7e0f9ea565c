package com.belvovio.watermark.internal.diagram.connector.shared.rendering;

import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;

/**
 * A line of text of a rendered page: its font, colour and background, the top left of its box,
 * the size the box takes, and the angle, in degrees, it is turned by about that point.
 */
public class TextElement extends DrawingElement {
    private final DrawFont font;
    private DrawColor color;
    private final DrawColor background;
    private final PointF location;
    private final String text;
    private final SizeF size;
    private final float angle;

    public TextElement(DrawFont font, DrawColor color, DrawColor background, PointF location, String text, SizeF size, float angle) {
        this.font = font;
        this.color = color;
        this.background = background;
        this.location = location;
        this.text = text;
        this.size = size;
        this.angle = angle;
    }

    public DrawFont getFont() {
        return font;
    }

    public DrawColor getColor() {
        return color;
    }

    public void setColor(DrawColor value) {
        color = value;
    }

    public DrawColor getBackground() {
        return background;
    }

    public PointF getLocation() {
        return location;
    }

    public String getText() {
        return text;
    }

    public SizeF getSize() {
        return size;
    }

    public float getAngle() {
        return angle;
    }

    /**
     * The outline of the text's glyphs, untransformed: the line set on its baseline, the font's
     * ascent below the top of its box.
     */
    public Shape getOutlinePath() {
        GlyphVector glyphs = font.inPoints().createGlyphVector(new FontRenderContext(null, true, true), text);
        java.awt.geom.AffineTransform place = java.awt.geom.AffineTransform.getTranslateInstance(location.getX(),
                location.getY() + font.getAscent());
        place.scale(1 / 72.0, 1 / 72.0);
        return place.createTransformedShape(glyphs.getOutline());
    }

    /** The turn of the text about the top left of its box (the identity where it is not turned). */
    public Matrix getTransform() {
        Matrix matrix = new Matrix();
        if (angle != 0) {
            matrix.rotateAt(angle, location);
        }
        return matrix;
    }
}
