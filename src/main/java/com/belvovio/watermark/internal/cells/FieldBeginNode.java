package com.belvovio.watermark.internal.cells;

/**
 * An object whose shape properties report fill changes to it: it keeps that its fill changed
 * since it last looked.
 */
class FieldBeginNode {
    boolean fillChanged;

    void onFillChanged() {
        fillChanged = true;
    }
}
