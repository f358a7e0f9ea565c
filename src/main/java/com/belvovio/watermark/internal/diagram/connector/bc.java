package com.belvovio.watermark.internal.diagram.connector;

/**
 * What the readers of a shape's binary rows share: the master shape whose rows the shape's rows
 * inherit from (null where the shape has no master).
 */
class bc {
    private Shape masterShape;

    Shape getMasterShape() {
        return masterShape;
    }

    void setMasterShape(Shape value) {
        masterShape = value;
    }
}
