/*
 * Bundles a run's text, style, box, baseline position and colour, all final and set only by the
 * constructor. The getters hand back the stored objects themselves, so a caller that changes the
 * returned Point2D.Float moves the run's position.
 */
package com.belvovio.watermark.internal.c.a.s.internal.d2;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;

/** A run of text of a page: its text, style, box, baseline origin in points and colour. */
public class TextRun {
    private final String text;
    private final TextStyle style;
    private final TextFormat format;
    private final java.awt.geom.Point2D.Float position;
    private final Color color;

    /**
     * No argument is checked, so a null value is stored and later returned as null.
     */
    public TextRun(String text, TextStyle style, TextFormat format, java.awt.geom.Point2D.Float position, Color color) {
        this.text = text;
        this.style = style;
        this.format = format;
        this.position = position;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public TextStyle getStyle() {
        return style;
    }

    public TextFormat getFormat() {
        return format;
    }

    public java.awt.geom.Point2D.Float getPosition() {
        return position;
    }

    public Color getColor() {
        return color;
    }
}
