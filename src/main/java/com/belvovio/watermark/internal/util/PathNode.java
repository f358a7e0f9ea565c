package com.belvovio.watermark.internal.util;

/**
 * A path of the page node model: its figures, the paint it is filled with (null for none) and the
 * stroke it is outlined with (null for none).
 */
public class PathNode extends PageNode {
    private com.belvovio.watermark.internal.drawing.SolidBrush brush;
    private final java.util.ArrayList<ShapeNode> figures = new java.util.ArrayList<ShapeNode>();
    private PaintSource fillPaint;
    private StrokedPathNode strokeNode;

    public PathNode() {
    }

    /** A path along the geometry's outline (none where it is null; see setGeometry). */
    public PathNode(PathGeometry geometry) {
        if (geometry != null) {
            setGeometry(geometry);
        }
    }

    /** The path is filled with the brush's colour (no fill where it is null). */
    public void setBrush(com.belvovio.watermark.internal.drawing.SolidBrush value) {
        this.brush = value;
        this.fillPaint = value == null ? null : new PaintSource(new Color(value.getColor().toArgb()));
    }

    /**
     * The paint the path is filled with (null for none): a colour, a gradient (GradientBrush) or
     * another path's drawing (PathNodeRef), under the name the shape renderer reads it by.
     */
    public PaintSource getBrush() {
        return fillPaint;
    }

    /**
     * The figures of the path become those of the geometry's outline: a figure from each move,
     * its lines and cubic Bezier segments (a quadratic one raised to a cubic), closed where the
     * outline closes it.
     */
    public void setGeometry(PathGeometry geometry) {
        figures.clear();
        java.awt.geom.PathIterator iterator = geometry.getPath().getPathIterator(null);
        float[] c = new float[6];
        long start = 0L;
        long current = 0L;
        java.util.ArrayList<Object> segments = null;
        while (!iterator.isDone()) {
            int type = iterator.currentSegment(c);
            if (segments == null && type != java.awt.geom.PathIterator.SEG_MOVETO && type != java.awt.geom.PathIterator.SEG_CLOSE) {
                // A segment after a close starts a figure at the point the close went back to.
                start = current;
                segments = new java.util.ArrayList<Object>();
            }
            switch (type) {
                case java.awt.geom.PathIterator.SEG_MOVETO:
                    addFigure(start, segments, false);
                    start = current = PackedPoint.pack(c[0], c[1]);
                    segments = new java.util.ArrayList<Object>();
                    break;
                case java.awt.geom.PathIterator.SEG_LINETO: {
                    long end = PackedPoint.pack(c[0], c[1]);
                    segments.add(new ClipNode(current, end));
                    current = end;
                    break;
                }
                case java.awt.geom.PathIterator.SEG_QUADTO: {
                    float x0 = PackedPoint.getX(current);
                    float y0 = PackedPoint.getY(current);
                    long end = PackedPoint.pack(c[2], c[3]);
                    segments.add(new TransformNode(current,
                            PackedPoint.pack(x0 + 2f / 3f * (c[0] - x0), y0 + 2f / 3f * (c[1] - y0)),
                            PackedPoint.pack(c[2] + 2f / 3f * (c[0] - c[2]), c[3] + 2f / 3f * (c[1] - c[3])), end));
                    current = end;
                    break;
                }
                case java.awt.geom.PathIterator.SEG_CUBICTO: {
                    long end = PackedPoint.pack(c[4], c[5]);
                    segments.add(new TransformNode(current, PackedPoint.pack(c[0], c[1]), PackedPoint.pack(c[2], c[3]), end));
                    current = end;
                    break;
                }
                default:
                    addFigure(start, segments, true);
                    segments = null;
                    current = start;
                    break;
            }
            iterator.next();
        }
        addFigure(start, segments, false);
    }

    private void addFigure(long start, java.util.ArrayList<Object> segments, boolean closed) {
        if (segments == null) {
            return;
        }
        ShapeNode figure = new ShapeNode(start, closed);
        for (int i = 0; i < segments.size(); i++) {
            figure.addSegment(segments.get(i));
        }
        figures.add(figure);
    }

    public PaintSource getFillPaint() {
        return fillPaint;
    }

    public void setFillPaint(PaintSource value) {
        this.fillPaint = value;
    }

    public StrokedPathNode getStrokeNode() {
        return strokeNode;
    }

    public void setStroke(StrokedPathNode value) {
        this.strokeNode = value;
    }

    /** The stroke the path is outlined with (null for none), under the name the shape renderer reads it by. */
    public StrokedPathNode getPen() {
        return strokeNode;
    }

    public java.util.List<ShapeNode> getFigures() {
        return figures;
    }

    public void addFigure(ShapeNode figure) {
        figures.add(figure);
    }

    /** A closed figure along the rectangle's edges, neither filled nor stroked. */
    public static PathNode rectangle(BrushTransform bounds) {
        float left = bounds.getX();
        float top = bounds.getY();
        float right = left + bounds.getWidth();
        float bottom = top + bounds.getHeight();
        ShapeNode figure = new ShapeNode(PackedPoint.pack(left, top), true);
        figure.addSegment(new ClipNode(PackedPoint.pack(left, top), PackedPoint.pack(right, top)));
        figure.addSegment(new ClipNode(PackedPoint.pack(right, top), PackedPoint.pack(right, bottom)));
        figure.addSegment(new ClipNode(PackedPoint.pack(right, bottom), PackedPoint.pack(left, bottom)));
        PathNode path = new PathNode();
        path.addFigure(figure);
        return path;
    }

    public static PathNode fromRectangle(BrushTransform bounds) {
        return rectangle(bounds);
    }

    @Override
    public void accept(ScriptVisitor visitor) throws Exception {
        visitor.enter(this);
        for (int i = 0; i < figures.size(); i++) {
            figures.get(i).accept(visitor);
        }
        visitor.exit(this);
    }

    @Override
    public Node copyNode() {
        PathNode copy = new PathNode();
        copyTo(copy);
        copy.brush = brush;
        copy.fillPaint = fillPaint;
        copy.strokeNode = strokeNode;
        copy.figures.addAll(figures);
        return copy;
    }

    /** A closed figure along the edges of the bounds (see rectangle). */
    public static PathNode fromBounds(BrushTransform bounds) {
        return rectangle(bounds);
    }

    /** A closed figure along the edges of the bounds (see rectangle), under the cells' name. */
    public static PathNode fromBrush(BrushTransform bounds) {
        return rectangle(bounds);
    }

    /** An open figure of one line between two points (packed floats), neither filled nor stroked. */
    public static PathNode line(long start, long end) {
        ShapeNode figure = new ShapeNode(start, false);
        figure.addSegment(new ClipNode(start, end));
        PathNode path = new PathNode();
        path.addFigure(figure);
        return path;
    }

    /** Walks the node with the builder, which then holds its path. */
    public void appendTo(PathBuilder builder) throws Exception {
        accept(builder);
    }

    /** The node's own transform (its matrix; null where it has none). */
    public Matrix getTransform() {
        return getMatrix();
    }
}
