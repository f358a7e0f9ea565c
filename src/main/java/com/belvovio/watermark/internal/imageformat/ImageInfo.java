package com.belvovio.watermark.internal.imageformat;

import com.belvovio.watermark.internal.drawing.IntRectangle;

/**
 * The size of an image as its header gives it: its width and height in pixels (or, for a
 * metafile, in its device or logical units), its resolution in those units per inch, and the
 * frame that they cover, in points (1/72 inch). A resolution of 0 (a format that records none) is
 * taken as 96 for the frame.
 */
public final class ImageInfo
{
    private final double left;
    private final double top;
    private final int width;
    private final int height;
    private final double dpiX;
    private final double dpiY;

    private ImageInfo(double left, double top, double width, double height, double dpiX, double dpiY)
    {
        this.left = left;
        this.top = top;
        this.width = (int) Math.round(width);
        this.height = (int) Math.round(height);
        this.dpiX = dpiX;
        this.dpiY = dpiY;
    }

    /** An image of that size in pixels and that resolution. */
    public static ImageInfo create(double width, double height, double dpiX, double dpiY)
    {
        return new ImageInfo(0, 0, width, height, dpiX, dpiY);
    }

    /** An image whose bounds (left, top, right, bottom) are in units of which dpiX, dpiY make an inch. */
    public static ImageInfo createDetailed(double left, double top, double right, double bottom, double dpiX, double dpiY)
    {
        return new ImageInfo(left, top, right - left, bottom - top, dpiX, dpiY);
    }

    /**
     * An image whose bounds (left, top, right, bottom) cover a physical size given in English
     * Metric Units (914400 to the inch); the resolution follows from the two.
     */
    public static ImageInfo createBounded(double left, double top, double right, double bottom, double widthEmus, double heightEmus)
    {
        double width = right - left;
        double height = bottom - top;
        return new ImageInfo(left, top, width, height,
                widthEmus > 0 ? width * 914400.0 / widthEmus : 0, heightEmus > 0 ? height * 914400.0 / heightEmus : 0);
    }

    /** The left edge of the image's bounds, rounded to whole units. */
    public int getX()
    {
        return (int) Math.round(left);
    }

    /** The top edge of the image's bounds, rounded to whole units. */
    public int getY()
    {
        return (int) Math.round(top);
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    /**
     * The resolution of the image: its horizontal resolution.
     */
    public double getResolution()
    {
        return getDpiX();
    }

    public double getDpiX()
    {
        return dpiX;
    }

    public double getDpiY()
    {
        return dpiY;
    }

    /** The frame of the image. */
    public FrameInfo getFrameInfo()
    {
        return new FrameInfo();
    }

    /**
     * The frame that the image covers.
     */
    public final class FrameInfo
    {
        /** The bounds in points, rounded to whole points. */
        public IntRectangle getBounds()
        {
            double scaleX = 72.0 / (dpiX > 0 ? dpiX : 96.0);
            double scaleY = 72.0 / (dpiY > 0 ? dpiY : 96.0);
            int x = (int) Math.round(left * scaleX);
            int y = (int) Math.round(top * scaleY);
            return new IntRectangle(x, y, (int) Math.round(width * scaleX), (int) Math.round(height * scaleY));
        }
    }
}
