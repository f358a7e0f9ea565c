package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.bitmap.internal.codec.Brush;
import com.belvovio.watermark.internal.bitmap.internal.codec.SolidBrush;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.cells.system.drawing.Font;
import com.belvovio.watermark.internal.cells.system.drawing.StringFormat;
import com.belvovio.watermark.internal.cells.system.drawing.drawing2d.GraphicsState;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

/**
 * The canvas a shape's painter draws on (.NET Graphics over a Java 2D canvas): transforms, saved
 * states, smoothing and text hints, paths filled with a solid brush or stroked with a pen, lines
 * and string measures.
 */
class ShapeGraphics {
    private final Graphics2D graphics;
    private final AffineTransform base;

    ShapeGraphics(Graphics2D graphics) {
        this.graphics = graphics;
        this.base = graphics.getTransform();
    }

    Graphics2D getGraphics2D() {
        return graphics;
    }

    static AffineTransform toAffine(Matrix matrix) {
        float[] m = matrix.getElements();
        return new AffineTransform(m[0], m[1], m[2], m[3], m[4], m[5]);
    }

    /**
     * The matrix goes before the current transform (.NET MatrixOrder.Prepend).
     */
    void applyTransform(Matrix matrix) {
        graphics.transform(toAffine(matrix));
    }

    /**
     * The transform becomes the canvas's own one followed by the matrix.
     */
    void setTransform(Matrix matrix) {
        AffineTransform transform = new AffineTransform(base);
        transform.concatenate(toAffine(matrix));
        graphics.setTransform(transform);
    }

    void resetTransform() {
        graphics.setTransform(new AffineTransform(base));
    }

    void translateTransform(float dx, float dy) {
        graphics.translate(dx, dy);
    }

    void scaleTransform(float sx, float sy) {
        graphics.scale(sx, sy);
    }

    GraphicsState save() {
        return new GraphicsState(graphics.getTransform(), graphics.getClip(), (RenderingHints) graphics.getRenderingHints().clone());
    }

    void restore(GraphicsState state) {
        if (state == null) {
            return;
        }
        graphics.setTransform(state.getTransform());
        graphics.setClip(state.getClip());
        graphics.setRenderingHints(state.getHints());
    }

    /**
     * .NET SmoothingMode: 4 (AntiAlias) and 2 (HighQuality) draw antialiased, others not.
     */
    void setSmoothingMode(int mode, boolean value) {
        boolean on = value && (mode == 4 || mode == 2);
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                on ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    /**
     * .NET TextRenderingHint: 4 (AntiAlias) and 5 (ClearTypeGridFit) draw text antialiased.
     */
    void setTextRenderingHint(int hint, boolean value) {
        boolean on = hint == 4 || hint == 5 || hint == 3;
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                on ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }

    /**
     * The path as a Java 2D shape: .NET path point types 0 start, 1 line, 3 Bezier (three points
     * at a time), 0x80 closing the figure.
     */
    static Path2D toShape(GraphicsPath path) {
        Path2D.Float shape = new Path2D.Float(path.getFillMode() == 1 ? Path2D.WIND_NON_ZERO : Path2D.WIND_EVEN_ODD);
        FloatPoint[] points = path.getPoints();
        byte[] types = path.getPointTypes();
        for (int i = 0; i < points.length; i++) {
            int type = types[i] & 0x07;
            if (type == 0) {
                shape.moveTo(points[i].getX(), points[i].getY());
            } else if (type == 3 && i + 2 < points.length) {
                shape.curveTo(points[i].getX(), points[i].getY(), points[i + 1].getX(), points[i + 1].getY(),
                        points[i + 2].getX(), points[i + 2].getY());
                i += 2;
            } else {
                shape.lineTo(points[i].getX(), points[i].getY());
            }
            if ((types[i] & 0x80) != 0) {
                shape.closePath();
            }
        }
        return shape;
    }

    private boolean usePen(Pen pen) {
        if (pen == null) {
            return false;
        }
        graphics.setColor(Color2.toAwtColor(pen.getColor()));
        graphics.setStroke(new BasicStroke(pen.getWidth()));
        return true;
    }

    void drawPath(Pen pen, GraphicsPath path) {
        if (usePen(pen)) {
            graphics.draw(toShape(path));
        }
    }

    void drawLine(Pen pen, float x1, float y1, float x2, float y2) {
        if (usePen(pen)) {
            graphics.draw(new Line2D.Float(x1, y1, x2, y2));
        }
    }

    /**
     * Fills the path with a solid brush's colour; other brushes paint into the metafile renderer
     * and leave this canvas as it is.
     */
    void fillPath(Brush brush, GraphicsPath path) {
        if (brush instanceof SolidBrush) {
            graphics.setColor(((SolidBrush) brush).getColor());
            graphics.fill(toShape(path));
        }
    }

    /**
     * The size of the text in the font, on one line where the width is not limited.
     */
    SizeF measureString(String text, Font font, int maxWidth, StringFormat format) {
        FontRenderContext context = graphics.getFontRenderContext();
        Rectangle2D bounds = font.toAwtFont().getStringBounds(text == null ? "" : text, context);
        SizeF size = new SizeF();
        size.setWidth((float) Math.min(bounds.getWidth(), maxWidth));
        size.setHeight((float) bounds.getHeight());
        return size;
    }
}
