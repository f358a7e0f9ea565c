package com.belvovio.watermark.internal.cells;

/**
 * A shape that holds text: the text's bytes and whether it has any.
 */
class GroupShape extends Shape {
    GroupShape() {
    }

    GroupShape(ShapeCollection collection) {
        super(collection, 8);
    }

    byte[] textBytes;
    boolean hasText;

    private int imageId;

    /**
     * The one-based index of the shape's picture in the blip store, 0 for none.
     */
    int getImageId() {
        return imageId;
    }

    void setImageId(int value) {
        imageId = value;
    }

    /**
     * The blip store entry of the shape's picture, or null.
     */
    ChartModel getModel() {
        if (imageId <= 0 || collection == null) {
            return null;
        }
        ShapeFallback store = collection.getTreeFactory().getPictureStore();
        return imageId <= store.size() ? store.getEntry(imageId - 1) : null;
    }
}
