package com.belvovio.watermark.internal.converted.lib.system.internal.drawing;

/**
 * The integer rectangle (.NET System.Drawing.Rectangle) under the name the image codecs use for it
 * (gif, interlace, jpeg, ccitt, tiff readers and writers, metafile bounds): a {@link Rectangle}
 * with the .NET statics Intersect and FromLTRB and the instance Offset. Other things named
 * ColorModel2 (the chart colour-format interface, the pixel converters' depth info) are not this.
 */
public class ColorModel2 extends Rectangle {
    public ColorModel2() {
        super();
    }

    public ColorModel2(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    /** The rectangle at the point with the size. */
    public ColorModel2(com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2 location,
            com.belvovio.watermark.internal.common.graphics.imaging.core.geometry.Size2 size) {
        super(location.getX(), location.getY(), size.getWidth(), size.getHeight());
    }

    /** The rectangle of those edges. */
    public static ColorModel2 fromLTRB(int left, int top, int right, int bottom) {
        return new ColorModel2(left, top, right - left, bottom - top);
    }

    /** The part the two rectangles share; empty when they do not meet. */
    public static ColorModel2 intersect(ColorModel2 a, ColorModel2 b) {
        ColorModel2 result = a.copy();
        result.intersect(b);
        return result;
    }

    /** Moves the location by the point's coordinates. */
    public void offset(Point point) {
        setX(getX() + point.getX());
        setY(getY() + point.getY());
    }

    /**
     * A copy of the rectangle, as copy(): the names the callers use where they pass the rectangle
     * on by value (intersect(a.getBounds(), b.getBounds()).getBounds() beside
     * intersect(a.copy(), b.copy()).copy(); model.getColorSpace() beside sourceDepthInfo.copy()).
     */
    /**
     * The number of samples the area holds (one a pixel, row after row), as a row writer takes
     * them from a tile of this area.
     */
    public int getSampleLayout() {
        return getWidth() * getHeight();
    }

    /** The top-left corner, as the image codecs' point. */
    public com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2 getOrigin() {
        return new com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2(getX(), getY());
    }

    public ColorModel2 getBounds() {
        return copy();
    }

    public ColorModel2 getRegion() {
        return copy();
    }

    public ColorModel2 getColorSpace() {
        return copy();
    }

    public ColorModel2 getColorModel() {
        return copy();
    }

    /** The left edge: where the region stands in the whole image. */
    public int getDestX() {
        return getX();
    }

    /** The top edge: where the region stands in the whole image. */
    public int getDestY() {
        return getY();
    }

    /**
     * The edges of a WMF RectL (MS-WMF 2.2.2.19) set in their order: left, top, right, bottom.
     * The right and bottom edges give the width and height from the left and top set before them.
     */
    public void setFirst(int left) {
        setX(left);
    }

    public void setSecond(int top) {
        setY(top);
    }

    public void setThird(int right) {
        setWidth(right - getX());
    }

    public void setFourth(int bottom) {
        setHeight(bottom - getY());
    }

    /** The left column of the region in the image. */
    public int getColumn() {
        return getX();
    }

    /** The top row of the region in the image. */
    public int getRowIndex() {
        return getY();
    }

    /** The row of the image whose strip the region starts in: its top row. */
    public int getStripIndex() {
        return getY();
    }

    /** Where the region's pixels go: the rectangle itself, as a copy. */
    public ColorModel2 getPlacement() {
        return copy();
    }

    /** Whether the two rectangles share a pixel. */
    public boolean overlaps(ColorModel2 other) {
        return getX() < other.getRight() && other.getX() < getRight() && getY() < other.getBottom() && other.getY() < getBottom();
    }

    /** Moves the location by the point's coordinates. */
    public void addPoint(com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2 point) {
        setX(getX() + point.getX());
        setY(getY() + point.getY());
    }

    /** The number of pixels of the rectangle. */
    public int getArea() {
        return getWidth() * getHeight();
    }

    /** Whether the two rectangles have the same location and size. */
    public static boolean isSameRegion(ColorModel2 a, ColorModel2 b) {
        return a.getX() == b.getX() && a.getY() == b.getY() && a.getWidth() == b.getWidth() && a.getHeight() == b.getHeight();
    }

    @Override
    public ColorModel2 copy() {
        return new ColorModel2(getX(), getY(), getWidth(), getHeight());
    }

    /** A copy of the rectangle (= {@link #copy()}). */
    public ColorModel2 deepClone() {
        return copy();
    }

    /*
     * The four values of a rectangle record in the order they are stored (x, y, width, height),
     * under the names the record readers use for them.
     */

    public void setRed(long value) {
        setX((int) value);
    }

    public void setGreen(long value) {
        setY((int) value);
    }

    public void setBlue(long value) {
        setWidth((int) value);
    }

    public void setAlpha(long value) {
        setHeight((int) value);
    }

    /** A copy of this rectangle, as a value handed on. */
    public ColorModel2 getStream() {
        return copy();
    }

    /** A copy of this rectangle, as the area's rectangle. */
    public ColorModel2 getRectangle() {
        return copy();
    }

    /** A copy of this rectangle, as the area the output covers. */
    public ColorModel2 getOutputSettings() {
        return copy();
    }
}
