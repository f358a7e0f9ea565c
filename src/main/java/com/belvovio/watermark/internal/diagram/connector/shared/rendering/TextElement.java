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
        FontRenderContext context = new FontRenderContext(null, true, true);
        GlyphVector glyphs = font.inPoints().createGlyphVector(context, text);
        java.awt.geom.AffineTransform place = java.awt.geom.AffineTransform.getTranslateInstance(location.getX(),
                location.getY() + font.getAscent());
        place.scale(1 / 72.0, 1 / 72.0);
        Shape outline = glyphs.getOutline();
        if ((font.getStyle() & (4 | 8)) != 0 && !text.isEmpty()) {
            // underlined (style 4) and struck through (8): the font's lines along the text's advance
            java.awt.font.LineMetrics metrics = font.inPoints().getLineMetrics(text, context);
            java.awt.geom.Path2D.Float lined = new java.awt.geom.Path2D.Float(outline);
            float advance = (float) glyphs.getLogicalBounds().getWidth();
            if ((font.getStyle() & 4) != 0) {
                lined.append(new java.awt.geom.Rectangle2D.Float(0, metrics.getUnderlineOffset(), advance,
                        Math.max(metrics.getUnderlineThickness(), 0.5f)), false);
            }
            if ((font.getStyle() & 8) != 0) {
                lined.append(new java.awt.geom.Rectangle2D.Float(0, metrics.getStrikethroughOffset(), advance,
                        Math.max(metrics.getStrikethroughThickness(), 0.5f)), false);
            }
            outline = lined;
        }
        return place.createTransformedShape(outline);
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
