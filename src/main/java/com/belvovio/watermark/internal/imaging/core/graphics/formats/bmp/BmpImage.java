package com.belvovio.watermark.internal.imaging.core.graphics.formats.bmp;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

/**
 * A BMP file (BITMAPFILEHEADER and BITMAPINFOHEADER, or the 12-byte BITMAPCOREHEADER): its size,
 * its info header fields and its bytes, positioned at the pixel data.
 */
public class BmpImage extends Image2 {
    private final int width;
    private final int height;
    private final BmpInfoHeader infoHeader;
    private final BmpDataStream dataStream;

    /** Reads the BMP file from the stream's position to its end. */
    public BmpImage(Stream stream) {
        java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = stream.read(buffer, 0, buffer.length)) > 0) {
            all.write(buffer, 0, n);
        }
        byte[] data = all.toByteArray();
        if (data.length < 26 || data[0] != 'B' || data[1] != 'M') {
            throw new ImageFormatException("Not a BMP file.");
        }
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        long offBits = b.getInt(10) & 0xFFFFFFFFL;
        int headerSize = b.getInt(14);
        if (headerSize == 12) {
            width = b.getShort(18) & 0xFFFF;
            height = b.getShort(20);
            infoHeader = new BmpInfoHeader(b.getShort(24) & 0xFFFF, 0, 0, 0, 0, 0);
        } else {
            if (data.length < 54) {
                throw new ImageFormatException("The BMP info header is cut short.");
            }
            width = b.getInt(18);
            height = b.getInt(22);
            infoHeader = new BmpInfoHeader(b.getShort(28) & 0xFFFF, b.getInt(50) & 0xFFFFFFFFL, b.getInt(46) & 0xFFFFFFFFL,
                    b.getInt(34) & 0xFFFFFFFFL, b.getInt(38), b.getInt(42));
        }
        dataStream = new BmpDataStream(data, offBits);
    }

    @Override
    public int getWidth() {
        return width;
    }

    /** The height; negative for a top-down bitmap, as the header stores it. */
    @Override
    public int getHeight() {
        return height;
    }

    public BmpInfoHeader getBitmapInfoHeader() {
        return infoHeader;
    }

    /** The file's bytes, positioned at the pixel data. */
    public BmpDataStream getDataStream() {
        return dataStream;
    }
}
