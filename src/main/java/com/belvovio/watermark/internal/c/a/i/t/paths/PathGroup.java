package com.belvovio.watermark.internal.c.a.i.t.paths;

import com.belvovio.watermark.internal.c.a.i.t.drawing.RectF;
import com.belvovio.watermark.internal.c.a.i.t.graphics.FilterElement;
import com.belvovio.watermark.internal.c.a.i.t.graphics.FontElement;
import com.belvovio.watermark.internal.c.a.i.t.graphics.PenElement;

/**
 * Figures (and nested groups, images) drawn as one path: outlined with a pen, filled with a brush
 * by a fill mode (GDI polygon fill mode: 1 alternate, 2 winding), a filter fill behind them, and an
 * optional group they are clipped by.
 */
public class PathGroup extends PathContainer {
    private PenElement pen;
    private FontElement brush;
    private FilterElement filter;
    private int fillMode = 1;
    private PathGroup clipGroup;

    public PathGroup() {
    }

    /** A group outlined with the pen. */
    public PathGroup(PenElement pen) {
        this.pen = pen;
    }

    /** A group of one rectangle figure. */
    public static PathGroup fromBounds(RectF bounds) {
        PathGroup group = new PathGroup();
        group.add(PathFigure.createRectangle(bounds));
        return group;
    }

    /** The group's figures and nested groups as one outline, by its fill mode (2 winding). */
    public java.awt.geom.Path2D toShape() {
        java.awt.geom.Path2D.Float path = new java.awt.geom.Path2D.Float(
                fillMode == 2 ? java.awt.geom.Path2D.WIND_NON_ZERO : java.awt.geom.Path2D.WIND_EVEN_ODD);
        append(this, path);
        return path;
    }

    private static void append(PathContainer container, java.awt.geom.Path2D path) {
        for (int i = 0; i < container.getCount(); i++) {
            PathSegment child = container.get(i);
            if (child instanceof PathFigure) {
                PathFigure figure = (PathFigure) child;
                boolean started = false;
                for (int j = 0; j < figure.getCount(); j++) {
                    if (!(figure.get(j) instanceof PathRectangle)) {
                        continue;
                    }
                    com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3[] p = ((PathRectangle) figure.get(j)).getPoints();
                    java.awt.geom.Point2D at = started ? path.getCurrentPoint() : null;
                    // A segment that does not start where the last one ended begins a new subpath.
                    if (at == null || Math.abs(at.getX() - p[0].getX()) > 1e-4 || Math.abs(at.getY() - p[0].getY()) > 1e-4) {
                        if (started && figure.isClosed()) {
                            path.closePath();
                        }
                        path.moveTo(p[0].getX(), p[0].getY());
                        started = true;
                    }
                    if (p.length == 4) {
                        path.curveTo(p[1].getX(), p[1].getY(), p[2].getX(), p[2].getY(), p[3].getX(), p[3].getY());
                    } else {
                        path.lineTo(p[p.length - 1].getX(), p[p.length - 1].getY());
                    }
                }
                if (started && figure.isClosed()) {
                    path.closePath();
                }
            } else if (child instanceof PathGroup) {
                append((PathContainer) child, path);
            }
        }
    }

    public PenElement getPen() {
        return pen;
    }

    public void setPen(PenElement value) {
        pen = value;
    }

    public FontElement getBrush() {
        return brush;
    }

    public void setBrush(FontElement value) {
        brush = value;
    }

    /**
     * Sets the colour behind the outline: the group is filled with a brush of the element's colour
     * (as the evaluation stamp's box is filled with its background colour).
     */
    public void setOutline(FilterElement value) {
        brush = value == null ? null : new FontElement(new java.awt.Color(value.getFill().getArgb(), true));
    }

    /** Fills the group with the element's colour (a brush of it). */
    public void setBrush(FilterElement value) {
        brush = value == null ? null : new FontElement(new java.awt.Color(value.getFill().getArgb(), true));
    }

    /** Fills the group with the element's colour, as setBrush(FilterElement). */
    public void addFilter(FilterElement value) {
        setBrush(value);
    }

    /** Adds the figure, as add. */
    public void addFigure(PathFigure figure) {
        add(figure);
    }

    public FilterElement getFilter() {
        return filter;
    }

    public void setFilter(FilterElement value) {
        filter = value;
    }

    public int getFillMode() {
        return fillMode;
    }

    public void setFillMode(int value) {
        fillMode = value;
    }

    public PathGroup getClipGroup() {
        return clipGroup;
    }

    public void setClipGroup(PathGroup value) {
        clipGroup = value;
    }
}
