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
}
