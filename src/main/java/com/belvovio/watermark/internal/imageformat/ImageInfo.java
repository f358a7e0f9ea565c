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

    /**
     * The size in pixels and the resolution of the image a stream holds (PNG, JPEG, GIF, BMP,
     * TIFF, through javax.imageio): the resolution its metadata gives (the standard metadata's
     * pixel size in millimetres), else 96 dpi, as .NET reads an image without one. The stream is
     * read from where it stands and set back there.
     */
    public static ImageInfo load(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream)
    {
        long position = stream.canSeek() ? stream.getPosition() : 0;
        try
        {
            java.io.ByteArrayOutputStream data = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[65536];
            int n;
            while ((n = stream.read(buffer, 0, buffer.length)) > 0)
            {
                data.write(buffer, 0, n);
            }
            javax.imageio.stream.ImageInputStream input = javax.imageio.ImageIO.createImageInputStream(new java.io.ByteArrayInputStream(data.toByteArray()));
            java.util.Iterator<javax.imageio.ImageReader> readers = javax.imageio.ImageIO.getImageReaders(input);
            if (!readers.hasNext())
            {
                throw new IllegalArgumentException("Unknown image format.");
            }
            javax.imageio.ImageReader reader = readers.next();
            try
            {
                reader.setInput(input);
                double dpiX = 96;
                double dpiY = 96;
                javax.imageio.metadata.IIOMetadata metadata = reader.getImageMetadata(0);
                if (metadata != null && metadata.isStandardMetadataFormatSupported())
                {
                    org.w3c.dom.Node root = metadata.getAsTree(javax.imageio.metadata.IIOMetadataFormatImpl.standardMetadataFormatName);
                    dpiX = dpiOf(root, "HorizontalPixelSize", dpiX);
                    dpiY = dpiOf(root, "VerticalPixelSize", dpiY);
                }
                return new ImageInfo(0, 0, reader.getWidth(0), reader.getHeight(0), dpiX, dpiY);
            }
            finally
            {
                reader.dispose();
            }
        }
        catch (java.io.IOException e)
        {
            throw new IllegalArgumentException("The image can't be read.", e);
        }
        finally
        {
            if (stream.canSeek())
            {
                stream.setPosition(position);
            }
        }
    }

    /** The dots per inch of a pixel size in millimetres (standard metadata, Dimension node). */
    private static double dpiOf(org.w3c.dom.Node node, String name, double fallback)
    {
        if (name.equals(node.getNodeName()) && node.getAttributes() != null && node.getAttributes().getNamedItem("value") != null)
        {
            double size = Double.parseDouble(node.getAttributes().getNamedItem("value").getNodeValue());
            return size > 0 ? 25.4 / size : fallback;
        }
        for (org.w3c.dom.Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
        {
            double found = dpiOf(child, name, Double.NaN);
            if (!Double.isNaN(found))
            {
                return found;
            }
        }
        return fallback;
    }

    /** An image's information holds no resources: nothing to release. */
    public void dispose()
    {
    }
}
