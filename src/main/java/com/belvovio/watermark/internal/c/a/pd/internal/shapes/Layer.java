package com.belvovio.watermark.internal.c.a.pd.internal.shapes;

/**
 * A group of the shape tree: the visitor's visit, then the children in order, then its leave.
 */
public class Layer extends CompositeNode {
    @Override
    public void accept(ShapeVisitor visitor) {
        visitor.visit(this);
        super.accept(visitor);
        visitor.leave(this);
    }

    /**
     * Adds a closed polygon through the points, in their order, as a shape of its own: the
     * points are copied, so the caller may reuse its buffer.
     */
    public void addPolygon(com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize[] points) {
        ShapeGroup polygon = new ShapeGroup();
        for (com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize point : points) {
            polygon.getItems().addItem(point.copy());
        }
        addChild(polygon);
    }

    /** Adds a line segment from one point to the other, as an open shape of its own. */
    public void addSegment(com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize start,
            com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize end) {
        ShapeGroup segment = new ShapeGroup();
        segment.setClosed(false);
        segment.getItems().addItem(start.copy());
        segment.getItems().addItem(end.copy());
        addChild(segment);
    }

    /**
     * Adds the arc as an open shape of its own: its cubic curves, each flattened into 16 chords.
     */
    public void setPath(ArcSegment arc) {
        ShapeGroup path = new ShapeGroup();
        path.setClosed(false);
        BezierSegment[] curves = arc.toBezierCurves();
        for (int i = 0; i < curves.length; i++) {
            BezierSegment curve = curves[i];
            for (int step = i == 0 ? 0 : 1; step <= 16; step++) {
                double t = step / 16.0;
                double u = 1 - t;
                double a = u * u * u;
                double b = 3 * u * u * t;
                double c = 3 * u * t * t;
                double d = t * t * t;
                path.getItems().addItem(new com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize(
                        a * curve.getStartPoint().getX() + b * curve.getControl1().getX() + c * curve.getControl2().getX() + d * curve.getEndPoint().getX(),
                        a * curve.getStartPoint().getY() + b * curve.getControl1().getY() + c * curve.getControl2().getY() + d * curve.getEndPoint().getY()));
            }
        }
        addChild(path);
    }

    /** Adds a line segment from one point to the other (as addSegment). */
    public void setEndpoints(com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize start,
            com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize end) {
        addSegment(start, end);
    }

    /** A layer of the rectangle's outline (a closed polygon of its four corners). */
    public static Layer fromRect(com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutResult rect) {
        Layer layer = new Layer();
        layer.addPolygon(new com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize[] {
                new com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize(rect.getX(), rect.getY()),
                new com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize(rect.getRight(), rect.getY()),
                new com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize(rect.getRight(), rect.getBottom()),
                new com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize(rect.getX(), rect.getBottom())});
        return layer;
    }
}
