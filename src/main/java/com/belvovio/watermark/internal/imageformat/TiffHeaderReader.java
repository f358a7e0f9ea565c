package com.belvovio.watermark.internal.imageformat;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.util2.StreamReader;

/**
 * Reads the size and resolution of the first image of a TIFF file (TIFF 6.0, section 2) from its
 * header and first image file directory: ImageWidth (tag 256), ImageLength (257), XResolution
 * (282) and YResolution (283) in the ResolutionUnit (296: 2 inch, the default, or 3 centimetre).
 * A resolution without an absolute unit (1), or data that ends early, gives 0.
 */
public class TiffHeaderReader
{
    private int width;
    private int height;
    private double dpiX;
    private double dpiY;
    private boolean valid;

    /** Reads a TIFF file held in the array. */
    public TiffHeaderReader(byte[] data)
    {
        parse(data);
    }

    /** Reads a TIFF header that starts at the reader's position (as in an Exif segment). */
    public TiffHeaderReader(StreamReader reader)
    {
        Stream stream = reader.getBaseStream();
        long start = stream.getPosition();
        byte[] data = new byte[(int) Math.max(0, stream.getLength() - start)];
        int count = stream.read(data, 0, data.length);
        stream.setPosition(start);
        if (count < data.length)
        {
            byte[] read = new byte[Math.max(0, count)];
            System.arraycopy(data, 0, read, 0, read.length);
            data = read;
        }
        parse(data);
    }

    /** Whether the data starts with a TIFF byte-order mark and the number 42. */
    public static boolean matches(byte[] data)
    {
        if (data == null || data.length < 4)
        {
            return false;
        }
        return (data[0] == 'I' && data[1] == 'I' && data[2] == 42 && data[3] == 0)
                || (data[0] == 'M' && data[1] == 'M' && data[2] == 0 && data[3] == 42);
    }

    /**
     * Whether the data is a TIFF file whose first image file directory lies wholly inside the data
     * and gives the image a width and a height (TIFF 6.0, section 2: ImageWidth and ImageLength
     * are required).
     */
    public boolean isValid()
    {
        return valid;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    /** The horizontal resolution in dots per inch. */
    public double getDpiX()
    {
        return dpiX;
    }

    /** The vertical resolution in dots per inch. */
    public double getDpiY()
    {
        return dpiY;
    }

    private void parse(byte[] data)
    {
        if (!matches(data) || data.length < 8)
        {
            return;
        }
        boolean little = data[0] == 'I';
        long ifd = readInt(data, 4, little);
        if (ifd < 0 || ifd + 2 > data.length)
        {
            return;
        }
        int count = readShort(data, (int) ifd, little);
        double resolutionX = 0;
        double resolutionY = 0;
        int unit = 2;
        boolean complete = true;
        for (int i = 0; i < count; i++)
        {
            int entry = (int) ifd + 2 + i * 12;
            if (entry + 12 > data.length)
            {
                complete = false;
                break;
            }
            int tag = readShort(data, entry, little);
            int type = readShort(data, entry + 2, little);
            switch (tag)
            {
                case 256:
                    width = (int) readValue(data, entry, type, little);
                    break;
                case 257:
                    height = (int) readValue(data, entry, type, little);
                    break;
                case 282:
                    resolutionX = readRational(data, entry, little);
                    break;
                case 283:
                    resolutionY = readRational(data, entry, little);
                    break;
                case 296:
                    unit = (int) readValue(data, entry, type, little);
                    break;
                default:
                    break;
            }
        }
        double perInch = unit == 2 ? 1.0 : unit == 3 ? 2.54 : 0.0;
        dpiX = resolutionX * perInch;
        dpiY = resolutionY * perInch;
        valid = complete && width > 0 && height > 0;
    }

    /** A SHORT (3) or LONG (4) value held in the entry. */
    private static long readValue(byte[] data, int entry, int type, boolean little)
    {
        return type == 3 ? readShort(data, entry + 8, little) : readInt(data, entry + 8, little);
    }

    /** A RATIONAL (two LONGs, numerator and denominator) at the offset held in the entry. */
    private static double readRational(byte[] data, int entry, boolean little)
    {
        long offset = readInt(data, entry + 8, little);
        if (offset < 0 || offset + 8 > data.length)
        {
            return 0;
        }
        long numerator = readInt(data, (int) offset, little);
        long denominator = readInt(data, (int) offset + 4, little);
        return denominator == 0 ? 0 : (double) numerator / denominator;
    }

    private static int readShort(byte[] data, int offset, boolean little)
    {
        int b0 = data[offset] & 0xFF;
        int b1 = data[offset + 1] & 0xFF;
        return little ? b0 | b1 << 8 : b0 << 8 | b1;
    }

    private static long readInt(byte[] data, int offset, boolean little)
    {
        long b0 = data[offset] & 0xFF;
        long b1 = data[offset + 1] & 0xFF;
        long b2 = data[offset + 2] & 0xFF;
        long b3 = data[offset + 3] & 0xFF;
        return little ? b0 | b1 << 8 | b2 << 16 | b3 << 24 : b0 << 24 | b1 << 16 | b2 << 8 | b3;
    }
}
