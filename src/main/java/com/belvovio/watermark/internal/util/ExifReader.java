package com.belvovio.watermark.internal.util;
import com.belvovio.watermark.internal.io.DataStream;

/**
 * Reads the image size and resolution from the first image file directory of TIFF data (TIFF 6.0
 * sections 2 and 8), as a TIFF file or the Exif block of a JPEG APP1 segment holds it. Offsets
 * count from the byte order mark the reader starts at.
 */
public class ExifReader {
    private com.belvovio.watermark.internal.io.DataStream dataStream;
    private com.belvovio.watermark.internal.util.PngChunkReader pngChunkReader;

    private int start;
    private boolean littleEndian;
    private int width;
    private int height;
    private double xResolution;
    private double yResolution;
    // TIFF 6.0: 2 (inch) when the tag is absent.
    private int resolutionUnit = 2;

    public ExifReader(com.belvovio.watermark.internal.io.DataStream dataStream) {
        this.dataStream = dataStream;
        this.pngChunkReader = new PngChunkReader(dataStream);
        readDirectory();
    }

    public ExifReader(com.belvovio.watermark.internal.util.PngChunkReader pngChunkReader) {
        this.pngChunkReader = pngChunkReader;
        readDirectory();
    }

    public static boolean isExif(DataStream stream) {
        byte[] header = new byte[4];
        if (stream.read(header, 0, 4) != 4) {
            return false;
        }
        return isExif(header);
    }

    public static boolean isExif(byte[] bytes) {
        if (bytes == null || bytes.length < 4) {
            return false;
        }
        // "II" with 42 little-endian, or "MM" with 42 big-endian.
        return (bytes[0] == 0x49 && bytes[1] == 0x49 && bytes[2] == 42 && bytes[3] == 0)
                || (bytes[0] == 0x4D && bytes[1] == 0x4D && bytes[2] == 0 && bytes[3] == 42);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public double getXResolution() {
        return xResolution;
    }

    public double getYResolution() {
        return yResolution;
    }

    public int getResolutionUnit() {
        return resolutionUnit;
    }

    private void readDirectory() {
        start = pngChunkReader.getBaseStream().getPosition();
        byte[] order = pngChunkReader.readChars(2);
        littleEndian = order[0] == 0x49;
        readUInt16();
        long directory = readUInt32();
        pngChunkReader.getBaseStream().seek(start + directory);
        int count = readUInt16();
        for (int i = 0; i < count; i++) {
            long entry = start + directory + 2 + 12L * i;
            pngChunkReader.getBaseStream().seek(entry);
            int tag = readUInt16();
            int type = readUInt16();
            readUInt32();
            switch (tag) {
                case 256: // ImageWidth
                    width = (int) readShortOrLong(type);
                    break;
                case 257: // ImageLength
                    height = (int) readShortOrLong(type);
                    break;
                case 282: // XResolution
                    xResolution = readRational();
                    break;
                case 283: // YResolution
                    yResolution = readRational();
                    break;
                case 296: // ResolutionUnit
                    resolutionUnit = (int) readShortOrLong(type);
                    break;
            }
        }
    }

    // Type 3 is SHORT, 4 LONG; the value sits in the entry's value field.
    private long readShortOrLong(int type) {
        return type == 3 ? readUInt16() : readUInt32();
    }

    // Type 5 RATIONAL: two LONGs at the offset in the value field.
    private double readRational() {
        long offset = readUInt32();
        pngChunkReader.getBaseStream().seek(start + offset);
        long numerator = readUInt32();
        long denominator = readUInt32();
        return denominator == 0 ? 0 : (double) numerator / denominator;
    }

    private int readUInt16() {
        int b0 = pngChunkReader.readByte() & 0xFF;
        int b1 = pngChunkReader.readByte() & 0xFF;
        return littleEndian ? b0 | (b1 << 8) : (b0 << 8) | b1;
    }

    private long readUInt32() {
        long b0 = readUInt16();
        long b1 = readUInt16();
        return littleEndian ? b0 | (b1 << 16) : (b0 << 16) | b1;
    }
}
