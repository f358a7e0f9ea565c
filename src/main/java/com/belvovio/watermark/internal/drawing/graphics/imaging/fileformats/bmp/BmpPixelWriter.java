package com.belvovio.watermark.internal.drawing.graphics.imaging.fileformats.bmp;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorPalette;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.bmpcodec.BmpHeader;

import java.io.ByteArrayOutputStream;

/**
 * Writes a rectangle of a raster image as a BMP file: the BITMAPFILEHEADER, the 40-byte
 * BITMAPINFOHEADER, the palette (B, G, R, 0 per entry, at most 2 to the bits entries) of the depths
 * up to 8 bits, and the rows
 * bottom-up, each padded to four bytes. Pixels of 1, 4 and 8 bits are the nearest palette
 * entries, of 16 bits X1R5G5B5, of 24 bits B, G, R, of 32 bits B, G, R, A. 8-bit rows are RLE8
 * and 4-bit rows RLE4 encoded where the header says so (encoded runs, an end-of-line after each
 * row and an end-of-bitmap at the end).
 */
public final class BmpPixelWriter {
    private BmpPixelWriter() {
    }

    public static void write(ImageSource image, Stream stream, BmpHeader header, ColorPalette palette, Rectangle2 rectangle) {
        int width = rectangle.getWidth();
        int height = rectangle.getHeight();
        int bits = header.getBitsPerPixel();
        int lineSize = header.getLineSize();
        int[] pixels = image.loadArgbPixels(rectangle);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] row = new byte[lineSize];
        int[] indices = new int[width];
        for (int y = height - 1; y >= 0; y--) {
            int start = y * width;
            if (bits <= 8) {
                for (int x = 0; x < width; x++) {
                    indices[x] = palette.getNearestColorIndex(pixels[start + x]);
                }
                if (header.getCompression() == BmpHeader.BI_RLE8 || header.getCompression() == BmpHeader.BI_RLE4) {
                    writeRunLengthRow(data, indices, width, bits);
                    continue;
                }
                java.util.Arrays.fill(row, (byte) 0);
                for (int x = 0; x < width; x++) {
                    int bit = x * bits;
                    row[bit >> 3] |= (byte) ((indices[x] & ((1 << bits) - 1)) << (8 - bits - (bit & 7)));
                }
            } else {
                for (int x = 0, i = 0; x < width; x++) {
                    int c = pixels[start + x];
                    if (bits == 16) {
                        int value = (c >> 19 & 31) << 10 | (c >> 11 & 31) << 5 | (c >> 3 & 31);
                        row[i++] = (byte) value;
                        row[i++] = (byte) (value >> 8);
                    } else {
                        row[i++] = (byte) c;
                        row[i++] = (byte) (c >> 8);
                        row[i++] = (byte) (c >> 16);
                        if (bits == 32) {
                            row[i++] = (byte) (c >>> 24);
                        }
                    }
                }
            }
            data.write(row, 0, lineSize);
        }
        if (header.getCompression() == BmpHeader.BI_RLE8 || header.getCompression() == BmpHeader.BI_RLE4) {
            data.write(0);
            data.write(1);
            header.setImageSize(data.size());
        }

        int paletteEntries = bits <= 8 && palette != null ? Math.min(palette.getEntriesCount(), 1 << bits) : 0;
        int offset = 14 + 40 + paletteEntries * 4;
        ByteArrayOutputStream file = new ByteArrayOutputStream(offset + data.size());
        file.write('B');
        file.write('M');
        writeInt(file, offset + data.size());
        writeInt(file, 0);
        writeInt(file, offset);
        writeInt(file, 40);
        writeInt(file, width);
        writeInt(file, height);
        writeShort(file, 1);
        writeShort(file, bits);
        writeInt(file, (int) header.getCompression());
        writeInt(file, (int) header.getImageSize());
        writeInt(file, (int) Math.round(header.getXResolution()));
        writeInt(file, (int) Math.round(header.getYResolution()));
        writeInt(file, paletteEntries);
        writeInt(file, 0);
        for (int i = 0; i < paletteEntries; i++) {
            int c = palette.getArgb32Color(i);
            file.write(c & 0xff);
            file.write(c >> 8 & 0xff);
            file.write(c >> 16 & 0xff);
            file.write(0);
        }
        byte[] bytes = file.toByteArray();
        stream.write(bytes, 0, bytes.length);
        byte[] pixelData = data.toByteArray();
        stream.write(pixelData, 0, pixelData.length);
    }

    /**
     * Encodes one row as runs of one index (RLE8) or of one pair of indices (RLE4), at most 255
     * pixels each, then an end-of-line.
     */
    private static void writeRunLengthRow(ByteArrayOutputStream data, int[] indices, int width, int bits) {
        int x = 0;
        while (x < width) {
            int count = 1;
            if (bits == 8) {
                while (x + count < width && count < 255 && indices[x + count] == indices[x]) {
                    count++;
                }
                data.write(count);
                data.write(indices[x] & 0xff);
            } else {
                int second = x + 1 < width ? indices[x + 1] : indices[x];
                count = x + 1 < width ? 2 : 1;
                while (x + count < width && count < 255 && indices[x + count] == ((count & 1) == 0 ? indices[x] : second)) {
                    count++;
                }
                data.write(count);
                data.write((indices[x] & 15) << 4 | (second & 15));
            }
            x += count;
        }
        data.write(0);
        data.write(0);
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value & 0xff);
        out.write(value >> 8 & 0xff);
        out.write(value >> 16 & 0xff);
        out.write(value >>> 24);
    }

    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value & 0xff);
        out.write(value >> 8 & 0xff);
    }
}
