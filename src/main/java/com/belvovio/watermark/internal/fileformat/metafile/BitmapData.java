package com.belvovio.watermark.internal.fileformat.metafile;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * The bitmap of a record, kept as its bytes and decoded to an image: a DeviceIndependentBitmap
 * (MS-WMF: a BitmapCoreHeader or BitmapInfoHeader, its colour table and the bits, which
 * an EMF record may store apart from its header), or a Bitmap16 (MS-WMF: type, width,
 * height, bytes a scan line, planes, bits a pixel and the bits). The DIB is decoded as the body
 * of a BMP file; a bitmap that does not decode leaves image null.
 */
final class BitmapData {
    BufferedImage image;

    // the DIB header with its colour table, and the bits
    private byte[] header = new byte[0];
    private byte[] bits = new byte[0];
    // a Bitmap16 as read, header fields and bits
    private byte[] bitmap16 = new byte[0];

    /**
     * Reads a DIB that starts at start and takes at most length bytes; with fileHeader the DIB
     * follows the 14-byte header of a BMP file.
     */
    void readDib(byte[] data, int start, int length, boolean fileHeader) throws IOException {
        if (fileHeader) {
            start += 14;
            length -= 14;
        }
        int end = Math.min(data.length, start + Math.max(0, length));
        if (end - start < 12) {
            throw new IOException("Bitmap header exceeds available data");
        }
        int headerSize = BinaryIO.readInt(data, start);
        int tableSize;
        int bitsSize;
        if (headerSize == 12) {
            // BitmapCoreHeader: 16-bit width and height, planes, bit count; RGBTriple entries
            int width = BinaryIO.readUnsignedShort(data, start + 4);
            int height = BinaryIO.readUnsignedShort(data, start + 6);
            int bitCount = BinaryIO.readUnsignedShort(data, start + 10);
            tableSize = bitCount <= 8 ? 3 * (1 << bitCount) : 0;
            bitsSize = ((width * bitCount + 31) / 32) * 4 * height;
        } else {
            int width = BinaryIO.readInt(data, start + 4);
            int height = Math.abs(BinaryIO.readInt(data, start + 8));
            int bitCount = BinaryIO.readUnsignedShort(data, start + 14);
            int compression = BinaryIO.readInt(data, start + 16);
            int imageSize = BinaryIO.readInt(data, start + 20);
            int colorsUsed = BinaryIO.readInt(data, start + 32);
            int colors = colorsUsed != 0 ? colorsUsed : (bitCount <= 8 ? 1 << bitCount : 0);
            tableSize = 4 * colors;
            // BI_BITFIELDS with a BitmapInfoHeader: three colour masks follow the header
            if (headerSize == 40 && compression == 3) {
                tableSize += 12;
            }
            bitsSize = (compression == 0 || compression == 3) ? ((width * bitCount + 31) / 32) * 4 * height : imageSize;
        }
        int headerEnd = Math.min(end, start + headerSize + tableSize);
        header = copy(data, start, headerEnd - start);
        bits = copy(data, headerEnd, Math.min(end - headerEnd, bitsSize));
        decodeDib();
    }

    /**
     * Reads a DIB, as readDib.
     */
    void read(byte[] data, int start, int length, boolean fileHeader) throws IOException {
        readDib(data, start, length, fileHeader);
    }

    /**
     * Reads a DIB whose header (with its colour table) and bits an EMF record stores apart
     * (MS-EMF: offBmi, cbBmi, offBits, cbBits).
     */
    void read(byte[] data, int headerStart, int headerSize, int bitsStart, int bitsSize) throws IOException {
        if (headerStart < 0 || headerSize < 0 || headerStart + headerSize > data.length || bitsStart < 0 || bitsSize < 0
                || bitsStart + bitsSize > data.length) {
            throw new IOException("Bitmap exceeds available data");
        }
        header = copy(data, headerStart, headerSize);
        bits = copy(data, bitsStart, bitsSize);
        decodeDib();
    }

    int getDibSize() {
        return header.length + bits.length;
    }

    int size() {
        return getDibSize();
    }

    int getSize() {
        return getDibSize();
    }

    int getDibHeaderSize() {
        return header.length;
    }

    int getHeaderSize() {
        return header.length;
    }

    int getDibBitsSize() {
        return bits.length;
    }

    int getBitsSize() {
        return bits.length;
    }

    /**
     * Writes the DIB, header then bits, at start and returns the offset after it.
     */
    int writeDib(byte[] data, int start) {
        System.arraycopy(header, 0, data, start, header.length);
        start += header.length;
        System.arraycopy(bits, 0, data, start, bits.length);
        return start + bits.length;
    }

    int write(byte[] data, int start) {
        return writeDib(data, start);
    }

    /**
     * Writes the bits alone at start and returns the offset after them.
     */
    int writeBits(byte[] data, int start) {
        System.arraycopy(bits, 0, data, start, bits.length);
        return start + bits.length;
    }

    /**
     * Reads a Bitmap16 that starts at start, within size bytes of the record.
     */
    void readBitmap(byte[] data, int start, int size) throws IOException {
        if (start < 0 || start + 10 > data.length) {
            throw new IOException("Bitmap header exceeds available data");
        }
        int width = BinaryIO.readShort(data, start + 2);
        int height = BinaryIO.readShort(data, start + 4);
        int widthBytes = BinaryIO.readShort(data, start + 6);
        int bitsPixel = data[start + 9] & 0xFF;
        int length = 10 + Math.max(0, widthBytes) * Math.abs(height);
        if (start + length > data.length) {
            throw new IOException("Bitmap exceeds available data");
        }
        bitmap16 = copy(data, start, length);
        image = decodeBitmap16(width, Math.abs(height), widthBytes, bitsPixel, start + 10, data);
    }

    int getBitmapSize() {
        return bitmap16.length;
    }

    int writeBitmap(byte[] data, int start) {
        System.arraycopy(bitmap16, 0, data, start, bitmap16.length);
        return start + bitmap16.length;
    }

    private void decodeDib() {
        // BITMAPFILEHEADER: "BM", file size, two reserved words, offset of the bits
        byte[] file = new byte[14 + header.length + bits.length];
        file[0] = 'B';
        file[1] = 'M';
        BinaryIO.writeInt(file, 2, file.length);
        BinaryIO.writeInt(file, 10, 14 + header.length);
        System.arraycopy(header, 0, file, 14, header.length);
        System.arraycopy(bits, 0, file, 14 + header.length, bits.length);
        try {
            image = ImageIO.read(new ByteArrayInputStream(file));
        } catch (IOException | RuntimeException e) {
            image = null;
        }
    }

    /**
     * A Bitmap16 holds no colour table: 1 bit a pixel is black (0) and white (1), 24 and 32 bits
     * a pixel are blue, green, red; the other depths depend on the device and stay undecoded.
     */
    private static BufferedImage decodeBitmap16(int width, int height, int widthBytes, int bitsPixel, int offset, byte[] data) {
        if (width <= 0 || height <= 0 || (bitsPixel != 1 && bitsPixel != 24 && bitsPixel != 32)) {
            return null;
        }
        BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            int row = offset + y * widthBytes;
            for (int x = 0; x < width; x++) {
                int rgb;
                if (bitsPixel == 1) {
                    rgb = ((data[row + x / 8] >> (7 - x % 8)) & 1) != 0 ? 0xFFFFFF : 0;
                } else {
                    int p = row + x * (bitsPixel / 8);
                    rgb = ((data[p + 2] & 0xFF) << 16) | ((data[p + 1] & 0xFF) << 8) | (data[p] & 0xFF);
                }
                result.setRGB(x, y, rgb);
            }
        }
        return result;
    }

    private static byte[] copy(byte[] data, int start, int length) {
        byte[] result = new byte[Math.max(0, length)];
        System.arraycopy(data, start, result, 0, result.length);
        return result;
    }
}
