package com.belvovio.watermark.internal.cells;

/**
 * Records written after a drawing's shapes, kept as their bytes.
 */
class ShapeExtraData {
    byte[] data;

    ShapeExtraData(byte[] data) {
        this.data = data;
    }
}
