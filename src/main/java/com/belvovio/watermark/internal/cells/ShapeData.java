package com.belvovio.watermark.internal.cells;

/**
 * The data of an object (such as a picture) that a record holds as a cell's value.
 */
class ShapeData {
    final byte[] data;

    ShapeData(byte[] data) {
        this.data = data;
    }
}
