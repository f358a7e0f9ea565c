package com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * A bitmap for the device: a BitmapInfoHeader and the bits. Without a header the bits are one
 * packed device-independent bitmap (MS-WMF 2.2.2.9: header, colours, bits).
 */
public class WmfBitmap {
    private WmfBitmapInfoHeader header;
    private byte[] aData;

    public WmfBitmapInfoHeader getHeader() {
        return header;
    }

    public void setHeader(WmfBitmapInfoHeader value) {
        header = value;
    }

    public byte[] getAData() {
        return aData;
    }

    public void setAData(byte[] value) {
        aData = value;
    }

    /**
     * The bitmap as an image, read by the JDK's BMP reader from a file header put before the
     * DIB; null when the data is no bitmap it can read.
     */
    public BufferedImage toImage() {
        if (aData == null) {
            return null;
        }
        ByteArrayOutputStream dib = new ByteArrayOutputStream();
        int colorBytes;
        if (header != null) {
            int colors = colorCount(header.getBitCount(), header.getColorUsed());
            writeInt(dib, 40);
            writeInt(dib, header.getWidth());
            writeInt(dib, header.getHeight());
            writeShort(dib, header.getPlanes());
            writeShort(dib, header.getBitCount());
            writeInt(dib, header.getCompression());
            writeInt(dib, header.getImageSize());
            writeInt(dib, 0);
            writeInt(dib, 0);
            writeInt(dib, colors);
            writeInt(dib, header.getColorImportant());
            // No colours come with the header: a gray ramp, black to white.
            for (int i = 0; i < colors; i++) {
                int level = colors == 1 ? 0 : i * 255 / (colors - 1);
                dib.write(level);
                dib.write(level);
                dib.write(level);
                dib.write(0);
            }
            colorBytes = 40 + colors * 4;
        } else {
            if (aData.length < 16) {
                return null;
            }
            int size = readInt(aData, 0);
            if (size == 12) {
                colorBytes = 12 + colorCount(readShort(aData, 10), 0) * 3;
            } else {
                int bitCount = readShort(aData, 14);
                int compression = aData.length >= 20 ? readInt(aData, 16) : 0;
                int used = aData.length >= 36 ? readInt(aData, 32) : 0;
                colorBytes = size + colorCount(bitCount, used) * 4 + (compression == 3 && size == 40 ? 12 : 0);
            }
        }
        byte[] head = dib.toByteArray();
        int total = 14 + head.length + aData.length;
        ByteArrayOutputStream file = new ByteArrayOutputStream(total);
        file.write('B');
        file.write('M');
        writeInt(file, total);
        writeInt(file, 0);
        writeInt(file, 14 + colorBytes);
        file.write(head, 0, head.length);
        file.write(aData, 0, aData.length);
        try {
            return ImageIO.read(new ByteArrayInputStream(file.toByteArray()));
        } catch (IOException e) {
            return null;
        }
    }

    private static int colorCount(int bitCount, int used) {
        if (used != 0) {
            return used;
        }
        return bitCount > 0 && bitCount <= 8 ? 1 << bitCount : 0;
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        writeShort(out, value);
        writeShort(out, value >> 16);
    }

    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }

    private static int readInt(byte[] data, int offset) {
        return (readShort(data, offset) & 0xFFFF) | (readShort(data, offset + 2) << 16);
    }

    private static int readShort(byte[] data, int offset) {
        return (short) ((data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8));
    }

    private com.belvovio.watermark.internal.io.ImageStream cachedImage;

    /** The bitmap as a saved image file, before its header and bits are filled from it. */
    public com.belvovio.watermark.internal.io.ImageStream getCachedImage() {
        return cachedImage;
    }

    public void setCachedImage(com.belvovio.watermark.internal.io.ImageStream value) {
        cachedImage = value;
    }

    /** The same as setHeader. */
    public void setDibHeader(WmfBitmapInfoHeader value) {
        setHeader(value);
    }
}
