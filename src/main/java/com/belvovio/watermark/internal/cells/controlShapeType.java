package com.belvovio.watermark.internal.cells;

/**
 * An ActiveX control shape (object type 25): its control.
 */
class controlShapeType extends Shape {
    private Object control;

    controlShapeType(ShapeCollection collection) {
        super(collection, 25);
    }

    Object getControl() {
        return control;
    }

    void setControl(Object value) {
        this.control = value;
    }
}
