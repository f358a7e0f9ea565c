package com.belvovio.watermark.internal.cells;

/**
 * The preset text warp of a text (ECMA-376 prstTxWarp): its type and adjust values.
 */
class TextGeometry {
    private int geometryType;
    private AdjustValueList adjustValues = new AdjustValueList();

    int getGeometryType() {
        return geometryType;
    }

    void setGeometryType(int value) {
        this.geometryType = value;
    }

    AdjustValueList getAdjustValues() {
        return adjustValues;
    }
}
