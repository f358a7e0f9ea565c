package com.belvovio.watermark.internal.util;

/**
 * The pixel size of an image, with its bounding box where one was read, and its horizontal and
 * vertical resolution in dots per inch.
 */
public final class ImageResolution {

    private final int left;

    private final int top;

    private final int right;

    private final int bottom;

    private final int width;

    private final int height;

    private final double horizontalResolution;

    private final double verticalResolution;

    private ImageResolution(int left, int top, int right, int bottom, int width, int height, double horizontalResolution, double verticalResolution) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.width = width;
        this.height = height;
        this.horizontalResolution = horizontalResolution;
        this.verticalResolution = verticalResolution;
    }

    public static ImageResolution of(int width, int height, double horizontalResolution, double verticalResolution) {
        return new ImageResolution(0, 0, width, height, width, height, horizontalResolution, verticalResolution);
    }

    public static ImageResolution create(int width, int height, double horizontalResolution, double verticalResolution) {
        return of(width, height, horizontalResolution, verticalResolution);
    }

    public static ImageResolution empty() {
        return of(0, 0, 0.0, 0.0);
    }

    public static ImageResolution ofBounds(int x, int y, int width, int height, double horizontalResolution, double verticalResolution) {
        return new ImageResolution(x, y, x + width, y + height, width, height, horizontalResolution, verticalResolution);
    }

    /**
     * From the edges of a bounding box; width and height are their differences.
     */
    public static ImageResolution createWithBounds(int left, int top, int right, int bottom, double horizontalResolution, double verticalResolution) {
        return new ImageResolution(left, top, right, bottom, right - left, bottom - top, horizontalResolution, verticalResolution);
    }

    /**
     * From the edges of a bounding box and the size given beside them; no resolution is known.
     */
    public static ImageResolution createWithOffsets(int left, int top, int right, int bottom, int width, int height) {
        return new ImageResolution(left, top, right, bottom, width, height, 0.0, 0.0);
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public double getHorizontalResolution() {
        return horizontalResolution;
    }

    public double getVerticalResolution() {
        return verticalResolution;
    }

    /**
     * The size packed in a long: the width in the low 32 bits, the height in the high 32 bits.
     */
    public long getSize() {
        return ((long) width) & 0xFFFFFFFFL | ((long) height) << 32;
    }

    /** The width in points; an image that gives no resolution is taken at 96 dots per inch. */
    public double getWidthPoints() {
        return width * 72.0 / (horizontalResolution > 0 ? horizontalResolution : 96.0);
    }

    /** The height in points; an image that gives no resolution is taken at 96 dots per inch. */
    public double getHeightPoints() {
        return height * 72.0 / (verticalResolution > 0 ? verticalResolution : 96.0);
    }
}
