/*
 * Holds one run of text of a recorded scene as a node under a container, and works out where it
 * lands once its transform is applied. The constructor copies the location and size, and the
 * getters return copies of them, so the run moves only through setLocation. The metrics, fill,
 * underline and transform are kept and returned as given. getBounds combines the location, the
 * font ascent, the measured size and the transform into one axis-aligned box.
 */
package com.belvovio.watermark.internal.c.a.i.t.paths;

import com.belvovio.watermark.internal.c.a.i.t.drawing.RectF;
import com.belvovio.watermark.internal.c.a.i.t.graphics.FilterUtils;
import com.belvovio.watermark.internal.c.a.i.t.graphics.FontMetrics;
import com.belvovio.watermark.internal.c.a.i.t.graphics.TransformMatrix;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;

/**
 * A run of text of a recorded scene: the string, its font, the colour of its glyphs and of its
 * underline, its baseline location and measured size, the advance it was given, its transform.
 */
public class GlyphRun extends PathSegment {
    private final FontMetrics fontMetrics;
    private final FilterUtils fill;
    private final FilterUtils underline;
    private final String text;
    private final Point2 size;
    private final int advance;
    private Color3 location;
    private TransformMatrix transform = new TransformMatrix();

    public GlyphRun(FontMetrics fontMetrics, FilterUtils fill, FilterUtils underline, Color3 location, String text,
                    Point2 size, int advance) {
        this.fontMetrics = fontMetrics;
        this.fill = fill;
        this.underline = underline;
        this.location = location.copy();
        this.text = text;
        this.size = size.copy();
        this.advance = advance;
    }

    /** A run in the font, laid out by its text metrics. */
    public GlyphRun(com.belvovio.watermark.internal.c.a.i.t.fonts.Font font, FilterUtils fill, FilterUtils underline,
                    Color3 location, String text, Point2 size, int advance) {
        // Passes the font's text metrics to the main constructor, so only those metrics are kept,
        // not the font.
        this(font.getTextMetrics(), fill, underline, location, text, size, advance);
    }

    public FontMetrics getFontMetrics() {
        return fontMetrics;
    }

    public FilterUtils getFill() {
        return fill;
    }

    public FilterUtils getUnderline() {
        return underline;
    }

    public String getText() {
        return text;
    }

    public Point2 getSize() {
        return size.copy();
    }

    public int getAdvance() {
        return advance;
    }

    public Color3 getLocation() {
        return location.copy();
    }

    public void setLocation(Color3 value) {
        location = value.copy();
    }

    public TransformMatrix getTransform() {
        return transform;
    }

    public void setTransform(TransformMatrix value) {
        // Stored without a copy, so later changes to the passed matrix also change getBounds.
        transform = value;
    }

    /** The box of the run (from the top of the line at its location) through its transform. */
    public RectF getBounds() {
        // The location is on the baseline, so the top of the box is the ascent above it. For
        // example, location (10, 50), ascent 12 and size (40, 16) give top 38 and, with the
        // identity transform, the box (10, 38, 40, 16).
        float top = location.getY() - fontMetrics.getAscent();
        Color3[] corners = {new Color3(location.getX(), top), new Color3(location.getX() + size.getX(), top),
                new Color3(location.getX() + size.getX(), top + size.getY()), new Color3(location.getX(), top + size.getY())};
        float minX = Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        // -Float.MAX_VALUE, not Float.MIN_VALUE, which is the smallest positive float and would
        // spoil the maximum for negative coordinates.
        float maxX = -Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        // Each corner goes through the transform and the box keeps their extremes, so a rotated
        // run gets the axis-aligned box around its turned corners.
        for (Color3 corner : corners) {
            Color3 p = transform.transformPoint(corner);
            minX = Math.min(minX, p.getX());
            minY = Math.min(minY, p.getY());
            maxX = Math.max(maxX, p.getX());
            maxY = Math.max(maxY, p.getY());
        }
        return new RectF(minX, minY, maxX - minX, maxY - minY);
    }
}
