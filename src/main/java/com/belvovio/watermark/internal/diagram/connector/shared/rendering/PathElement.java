package com.belvovio.watermark.internal.diagram.connector.shared.rendering;

import com.belvovio.watermark.internal.drawing.TransformablePaint;
import com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing.LinePen;
import com.belvovio.watermark.internal.formats.diagram.core.graphics.drawing.Subpath;

/**
 * A path of a drawn page: its figures (see Subpath), the fill mode its interior is found by
 * (0 alternate, 1 winding), the brush that fills it and the pen that draws its outline (the
 * path's stroke); none where null.
 */
public class PathElement extends Subpath {
    private int fillMode;
    private TransformablePaint brush;

    public int getFillMode() {
        return fillMode;
    }

    public void setFillMode(int value) {
        fillMode = value;
    }

    public TransformablePaint getBrush() {
        return brush;
    }

    public void setBrush(TransformablePaint value) {
        brush = value;
    }

    /** The pen of the outline (the stroke). */
    public LinePen getPen() {
        return getStroke();
    }

    public void setPen(LinePen value) {
        setStroke(value);
    }

    /**
     * A path of an outline (such as that of a text's glyphs): a figure for each of its subpaths,
     * its lines and curves (a quadratic one as its cubic equal), closed where the outline closes
     * them; filled by the nonzero winding rule where the outline says so.
     */
    public static PathElement fromOutline(java.awt.Shape outline) {
        PathElement path = new PathElement();
        java.awt.geom.PathIterator it = outline.getPathIterator(null);
        path.setFillMode(it.getWindingRule() == java.awt.geom.PathIterator.WIND_NON_ZERO ? 1 : 0);
        float[] c = new float[6];
        com.belvovio.watermark.internal.formats.diagram.core.graphics.drawing.Figure figure = null;
        com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF start = null;
        com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF current = null;
        for (; !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            if (type == java.awt.geom.PathIterator.SEG_MOVETO) {
                figure = new com.belvovio.watermark.internal.formats.diagram.core.graphics.drawing.Figure();
                path.addFigure(figure);
                start = current = new com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF(c[0], c[1]);
            } else if (figure == null) {
                continue;
            } else if (type == java.awt.geom.PathIterator.SEG_LINETO) {
                com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF end = new com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF(c[0], c[1]);
                figure.addLine(current, end);
                current = end;
            } else if (type == java.awt.geom.PathIterator.SEG_QUADTO) {
                com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF end = new com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF(c[2], c[3]);
                figure.addSegment(new com.belvovio.watermark.internal.formats.diagram.core.graphics.drawing.PathSegment(current, new com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF(c[0], c[1]), end));
                current = end;
            } else if (type == java.awt.geom.PathIterator.SEG_CUBICTO) {
                com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF end = new com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF(c[4], c[5]);
                figure.addSegment(new com.belvovio.watermark.internal.formats.diagram.core.graphics.drawing.PathSegment(current, new com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF(c[0], c[1]), new com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF(c[2], c[3]), end));
                current = end;
            } else if (type == java.awt.geom.PathIterator.SEG_CLOSE) {
                figure.setClosed(true);
                current = start;
            }
        }
        return path;
    }
}
