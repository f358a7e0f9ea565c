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

    public void setBrush(com.belvovio.watermark.internal.drawing.SolidBrush value) {
        this.brush = value;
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
