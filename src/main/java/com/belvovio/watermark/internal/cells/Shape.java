package com.belvovio.watermark.internal.cells;

/**
 * A shape or form control of a worksheet's drawing: its object type, id, protection and print
 * flags, its ActiveX control name, its drawing record and the object data it was read with.
 */
class Shape {
    int msoDrawingType;
    int id;
    boolean locked = true;
    boolean printable = true;
    boolean oleControl;
    String controlName;
    boolean shadow;
    private final ShapeRecord shapeRecord = new ShapeRecord();
    private final ObjectData objectData = new ObjectData();

    int getMsoDrawingType() {
        return msoDrawingType;
    }

    int getId() {
        return id;
    }

    boolean isLocked() {
        return locked;
    }

    boolean isPrintable() {
        return printable;
    }

    boolean isOleControl() {
        return oleControl;
    }

    /**
     * Whether the control is drawn with a 3-D shadow.
     */
    boolean getShadow() {
        return shadow;
    }

    ShapeRecord getShapeRecord() {
        return shapeRecord;
    }

    ObjectData getObjectData() {
        return objectData;
    }

    /**
     * The shape's style (ECMA-376 style), null where it has none.
     */
    ShapeStyle style;
    DocumentModel document;

    DocumentModel getDocument() {
        return document;
    }

    FillFormat fill;
    LineFormat line;

    static void attachFill(Shape shape, FillFormat fill) {
        shape.fill = fill;
    }

    static void attachLine(Shape shape, LineFormat line) {
        shape.line = line;
    }

    /**
     * 1 move and size with cells, 2 move with cells, 3 free (the OfficeArt client anchor's
     * fMove/fSize).
     */
    int placement = 1;
    /**
     * Whether the shape is placed by its own position rather than by cells.
     */
    boolean absoluteAnchor;
    /**
     * The cell anchor: start column, top offset, start row, left offset, end column, bottom
     * offset, end row, right offset, width, height.
     */
    double[] anchorData = new double[10];
    /**
     * The shape type (MS-ODRAW MSOSPT).
     */
    int autoShapeType;
    ShapeGeometry geometry;
    final PropertyBag properties = new PropertyBag();
    Worksheet sheet;
    int left;
    int top;
    int width;
    int height;
    /**
     * The rotation in degrees, clockwise.
     */
    double rotation;
    boolean flipH;
    boolean flipV;

    int getPlacement() {
        return placement;
    }

    boolean hasAnchor() {
        return absoluteAnchor;
    }

    double[] getAnchorData() {
        return anchorData;
    }

    int getAutoShapeType() {
        return autoShapeType;
    }

    ShapeStyle getStyle() {
        if (style == null) {
            style = new ShapeStyle();
        }
        return style;
    }

    ShapeGeometry getGuides() {
        return geometry;
    }

    /**
     * Whether the shape's width and height are exchanged on the page: a rotation of 45 to 135 or
     * 225 to 315 degrees.
     */
    boolean isSwapped() {
        double angle = ((rotation % 360) + 360) % 360;
        return angle >= 45 && angle < 135 || angle >= 225 && angle < 315;
    }

    boolean isFlippedHorizontally() {
        return flipH;
    }

    boolean isFlippedVertically() {
        return flipV;
    }

    /**
     * The position and size in pixels.
     */
    int getLeft() {
        return left;
    }

    int getTop() {
        return top;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    PropertyBag getProperties() {
        return properties;
    }

    Worksheet getSheet() {
        return sheet;
    }
}
