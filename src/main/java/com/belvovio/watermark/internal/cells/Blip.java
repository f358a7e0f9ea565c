package com.belvovio.watermark.internal.cells;

/**
 * A picture of the blip store (MS-ODRAW 2.2.23 OfficeArtBlip): the bytes of the whole blip
 * record, header included, as they follow its entry in the store.
 */
class Blip {
    private final byte[] imageData;

    Blip(byte[] imageData) {
        this.imageData = imageData;
    }

    byte[] getImageData() {
        return imageData;
    }
}
