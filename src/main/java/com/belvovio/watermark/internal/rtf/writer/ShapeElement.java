package com.belvovio.watermark.internal.rtf.writer;

/**
 * A shape node: its drawing properties (by property id, as the Office drawing format numbers
 * them: fill, line, shadow, geometry, text...) and its position and size in points.
 */
public abstract class ShapeElement extends BlockElement<RtfNode> {
    private ShapeAttributes2 shapeAttributes = new ShapeAttributes2();
    private double left;
    private double top;
    private double width;
    private double height;
    private String hRef;
    private int zOrder;

    ShapeElement(DocumentContext document) {
        super(document);
    }

    /**
     * The drawing properties the shape sets itself.
     */
    public ShapeAttributes2 getShapeAttributes() {
        return shapeAttributes;
    }

    /**
     * The drawing properties the shape sets itself (the same as getShapeAttributes).
     */
    public ShapeAttributes2 getShapeAttrs() {
        return shapeAttributes;
    }

    public Object getDirectShapeAttr(int key) {
        return shapeAttributes.get(key);
    }

    public void setShapeAttr(int key, Object value) {
        shapeAttributes.set(key, value);
    }

    public void removeShapeAttr(int key) {
        shapeAttributes.remove(key);
    }

    /**
     * The address the shape links to, or null when it links nowhere.
     */
    public String getHRef() {
        return hRef;
    }

    public void setHRef(String value) {
        hRef = value;
    }

    public double getLeft() {
        return left;
    }

    public void setLeft(double value) {
        left = value;
    }

    public double getTop() {
        return top;
    }

    public void setTop(double value) {
        top = value;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double value) {
        width = value;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double value) {
        height = value;
    }

    /**
     * The shape's place in the stacking order of the drawing objects (VML z-index, RTF \shpz): a
     * shape of a higher place is drawn over one of a lower place.
     */
    public int getZOrder() {
        return zOrder;
    }

    public void setZOrder(int value) {
        zOrder = value;
    }

    /**
     * A copy of a shape gets a copy of its properties.
     */
    @Override
    RtfNode cloneNode(boolean deep, NodeImporter importer) {
        ShapeElement that = (ShapeElement) super.cloneNode(deep, importer);
        that.shapeAttributes = (ShapeAttributes2) shapeAttributes.deepClone();
        return that;
    }
}
