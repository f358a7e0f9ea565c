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
    public ColorModel2 getBounds() {
        return copy();
    }

    public ColorModel2 getRegion() {
        return copy();
    }

    public ColorModel2 getColorSpace() {
        return copy();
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

    @Override
    public ColorModel2 copy() {
        return new ColorModel2(getX(), getY(), getWidth(), getHeight());
    }
}
