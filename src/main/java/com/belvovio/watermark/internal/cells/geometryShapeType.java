package com.belvovio.watermark.internal.cells;

/**
 * The root shape of an embedded drawing (object type 5): the drawing it stands for.
 */
class geometryShapeType extends Shape {
    private ImageData imageData;

    geometryShapeType(ImageData imageData) {
        super(null, 5);
        this.imageData = imageData;
    }

    ImageData getImageData() {
        return imageData;
    }
}
