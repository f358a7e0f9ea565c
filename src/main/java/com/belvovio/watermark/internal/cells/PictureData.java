package com.belvovio.watermark.internal.cells;

/**
 * The bytes of a picture, as its file holds them.
 */
class PictureData {
    private final byte[] data;

    PictureData(byte[] data) {
        this.data = data;
    }

    byte[] getData() {
        return data;
    }
}
