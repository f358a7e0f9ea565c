package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.drawing.FloatRectangle;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * The fill of a chart marker: its colour, given as an index of the eight basic colours of the
 * BIFF8 palette (MS-XLS 2.5.161 IcvXF: black, white, red, green, blue, yellow, magenta, cyan),
 * and the width of the lines that draw markers without an inside (x, star, plus). It draws on its
 * owner's graphics.
 */
class MarkerFillRecord implements FillStyle {
    private static final int[] BASIC_COLORS = {0x000000, 0xFFFFFF, 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00,
            0xFF00FF, 0x00FFFF};

    private final MarkerFormatOwner owner;
    Color color;
    float lineWidth = 1f;

    MarkerFillRecord(MarkerFormatOwner owner, int colorIndex) {
        this.owner = owner;
        this.color = new Color(BASIC_COLORS[colorIndex & 7]);
    }

    float getLineWidth() {
        return lineWidth;
    }

    void draw(GraphicsPath path) {
        fill(GraphicsPath.toShape(path));
    }

    void draw(FloatRectangle rect) {
        fill(new Rectangle2D.Float(rect.getLeft(), rect.getTop(), rect.getWidth(), rect.getHeight()));
    }

    void drawLine(float x1, float y1, float x2, float y2) {
        Graphics2D graphics = owner.getGraphics();
        if (graphics == null) {
            return;
        }
        graphics.setColor(color);
        graphics.setStroke(new BasicStroke(lineWidth));
        graphics.draw(new Line2D.Float(x1, y1, x2, y2));
    }

    private void fill(java.awt.Shape shape) {
        Graphics2D graphics = owner.getGraphics();
        if (graphics == null) {
            return;
        }
        graphics.setColor(color);
        graphics.fill(shape);
    }

    boolean isEqualTo(MarkerFillRecord other) {
        return this.color.equals(other.color) && this.lineWidth == other.lineWidth;
    }
}
