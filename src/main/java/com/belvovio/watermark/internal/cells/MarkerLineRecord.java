/*
 * Draws a chart marker's outline on its owner's graphics, using a stroke built from the colour,
 * the width and the dash pattern, and compares two borders field by field. Once dispose has
 * cleared the owner, drawing does nothing.
 */
package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.drawing.FloatRectangle;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * The border of a chart marker: its colour, width and line pattern (MS-XLS LineFormat lns: 0
 * solid to 4 dash-dot-dot, 5 none), and the picture of a custom marker. It draws on its owner's
 * graphics.
 */
class MarkerLineRecord implements LineStyle {
    /**
     * Dash lengths for each pattern, in units of the line width; solid (0) is null, so BasicStroke
     * draws an unbroken line.
     */
    private static final float[][] DASHES = {null, {4f, 2f}, {1f, 2f}, {4f, 2f, 1f, 2f}, {4f, 2f, 1f, 2f, 1f, 2f}};

    private MarkerFormatOwner owner;
    private final Object key;
    private int pattern;
    Color color = Color.BLACK;
    float width = 1f;
    PictureFormat format;

    MarkerLineRecord(MarkerFormatOwner owner, Object key, int pattern) {
        this.owner = owner;
        this.key = key;
        this.pattern = pattern;
    }

    int getPattern() {
        return pattern;
    }

    /**
     * True where the marker is drawn with a picture.
     */
    boolean isCustom() {
        return format != null;
    }

    PictureFormat getFormat() {
        return format;
    }

    void draw(GraphicsPath path) {
        stroke(GraphicsPath.toShape(path));
    }

    void draw(FloatRectangle rect) {
        stroke(new Rectangle2D.Float(rect.getLeft(), rect.getTop(), rect.getWidth(), rect.getHeight()));
    }

    private void stroke(java.awt.Shape shape) {
        Graphics2D graphics = owner == null ? null : owner.getGraphics();
        // Draws nothing when no graphics is available or the pattern lies outside the table, which
        // includes 5 (none).
        if (graphics == null || pattern < 0 || pattern >= DASHES.length) {
            return;
        }
        float[] dash = DASHES[pattern];
        if (dash != null) {
            float[] scaled = new float[dash.length];
            // Scaling keeps dashes in proportion to the line: pattern 1 at width 2 gives dashes of
            // 8 and gaps of 4.
            for (int i = 0; i < dash.length; i++) {
                scaled[i] = dash[i] * width;
            }
            dash = scaled;
        }
        graphics.setColor(color);
        graphics.setStroke(new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dash, 0f));
        graphics.draw(shape);
    }

    boolean isEqualTo(MarkerLineRecord other) {
        // The key is not compared, and the picture formats match only when they are the same
        // object.
        return this.pattern == other.pattern && this.width == other.width && this.color.equals(other.color)
                && this.format == other.format;
    }

    /**
     * After this, stroke returns without drawing and isCustom reports false.
     */
    void dispose() {
        this.owner = null;
        this.format = null;
    }
}
