package com.belvovio.watermark.internal.c.a.pd.internal.shapes;

/**
 * A group of the shape tree: the visitor's visit, then the children in order, then its leave.
 */
public class ShapeBuilder extends CompositeNode implements ShapeElement {
    @Override
    public void accept(ShapeVisitor visitor) {
        visitor.visit(this);
        super.accept(visitor);
        visitor.leave(this);
    }

    private com.belvovio.watermark.internal.c.a.pd.internal.painting.Fill fill;

    /**
     * The element's clip, or null for none.
     */
    @Override
    public com.belvovio.watermark.internal.c.a.pd.internal.painting.Fill getFill() {
        return this.fill;
    }

    public void setFill(com.belvovio.watermark.internal.c.a.pd.internal.painting.Fill value) {
        this.fill = value;
    }

    private com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Pen stroke;

    /**
     * The pen the shapes are outlined with, or null for none.
     */
    public com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Pen getStroke() {
        return this.stroke;
    }

    public void setStroke(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Pen value) {
        this.stroke = value;
    }

    /** Adds a shape as the last child. */
    public void addShape(ShapeItem shape) {
        addChild(shape);
    }

    /** Adds a node (a layer, a shape) as the last child. */
    public void add(ShapeItem item) {
        addChild(item);
    }

    private final java.awt.geom.AffineTransform transform = new java.awt.geom.AffineTransform();

    /** The transform the group's shapes are drawn with (the identity until changed). */
    public java.awt.geom.AffineTransform getTransform() {
        return this.transform;
    }

    public ShapeBuilder() {
    }

    /** A group whose shapes are outlined with the pen. */
    public ShapeBuilder(com.belvovio.watermark.internal.c.a.pd.internal.paint.FillStyle fillStyle) {
        this.fillStyle = fillStyle;
    }

    private com.belvovio.watermark.internal.c.a.pd.internal.paint.FillStyle fillStyle;

    /** The pen the group's shapes are outlined with (colour, width, caps), or null for none. */
    public com.belvovio.watermark.internal.c.a.pd.internal.paint.FillStyle getFillStyle() {
        return this.fillStyle;
    }

    public void setFillStyle(com.belvovio.watermark.internal.c.a.pd.internal.paint.FillStyle value) {
        this.fillStyle = value;
    }

    private final PathSettings pathSettings = new PathSettings();

    /** How the outlines are dashed. */
    public PathSettings getPathSettings() {
        return this.pathSettings;
    }

    /** Adds a layer of shapes as the last child. */
    public void addLayer(Layer layer) {
        addChild(layer);
    }

    /** Sets the pen the group's shapes are outlined with (as setFillStyle). */
    public void setStyle(com.belvovio.watermark.internal.c.a.pd.internal.paint.FillStyle value) {
        setFillStyle(value);
    }

    /** Sets the group's transform to the matrix. */
    public void setTransform(com.belvovio.watermark.internal.core.api.pd.internal.graphics.Fill value) {
        this.transform.setTransform(value.toAffineTransform());
    }

    /** Adds a run of text as the last child. */
    public void addElement(com.belvovio.watermark.internal.core.api.pd.internal.shapes.TextElement element) {
        addChild(element);
    }

    /** A group of the rectangle's outline (a closed polygon of its corners). */
    public static ShapeBuilder createBox(com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutResult rect) {
        ShapeBuilder box = new ShapeBuilder();
        box.addLayer(Layer.fromRect(rect));
        return box;
    }

    /** A group of a polyline through the points, closed where asked. */
    public static ShapeBuilder createPolyline(com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize[] points,
            boolean closed) {
        ShapeGroup line = new ShapeGroup();
        for (com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize point : points) {
            line.getItems().addItem(point.copy());
        }
        line.setClosed(closed);
        Layer layer = new Layer();
        layer.addChild(line);
        ShapeBuilder builder = new ShapeBuilder();
        builder.addLayer(layer);
        return builder;
    }
}
