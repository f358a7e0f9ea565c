/*
 * Keeps an image's pixel size and its horizontal and vertical resolution, and turns each pixel
 * count into points by multiplying by 72 and dividing by that direction's dots per inch.
 */
package com.belvovio.watermark.internal.rtf.writer;

/**
 * The size of an image: its pixel size and resolution, and from them its size in points.
 */
final class ImageSize {
    private final int widthPixels;
    private final int heightPixels;
    private final double horizontalResolution;
    private final double verticalResolution;

    ImageSize(int widthPixels, int heightPixels, double horizontalResolution, double verticalResolution) {
        this.widthPixels = widthPixels;
        this.heightPixels = heightPixels;
        // A zero or negative resolution becomes 96 dots per inch, so the point conversions below
        // never divide by zero.
        this.horizontalResolution = horizontalResolution > 0 ? horizontalResolution : 96.0;
        this.verticalResolution = verticalResolution > 0 ? verticalResolution : 96.0;
    }

    int getWidthPixels() {
        return widthPixels;
    }

    int getHeightPixels() {
        return heightPixels;
    }

    double getHorizontalResolution() {
        return horizontalResolution;
    }

    double getVerticalResolution() {
        return verticalResolution;
    }

    /**
     * For example, 192 pixels at 96 dots per inch give 144 points.
     */
    double getWidthPoints() {
        return widthPixels * 72.0 / horizontalResolution;
    }

    double getHeightPoints() {
        return heightPixels * 72.0 / verticalResolution;
    }
}
