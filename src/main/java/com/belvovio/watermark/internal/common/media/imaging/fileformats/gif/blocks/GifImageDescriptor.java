package com.belvovio.watermark.internal.common.media.imaging.fileformats.gif.blocks;

import com.belvovio.watermark.internal.c.a.i.t.gif.GifIo;
import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorPalette;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.common.media.imaging.support.gifio.GifImageDataStream;
import com.belvovio.watermark.internal.drawing.graphics.imaging.ff.gif.GifBlock;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.io.ImageStream;

/**
 * An image of a GIF data stream (GIF89a, 20 and 22): the image descriptor (position, size, packed
 * fields), its local colour table if any, and its table-based image data, kept as read.
 */
public class GifImageDescriptor extends GifBlock {
    private final GifImageDataStream dataStream;
    private final int left;
    private final int top;
    private final int width;
    private final int height;
    private final ColorPalette localColorPalette;
    private final boolean sizeFlag;
    private final boolean sortFlag;
    private final byte lzwMinimumCodeSize;
    private byte[] imageData;

    /**
     * The colour table an image's indices look up: its red, green and blue bytes.
     */
    public static final class ColorModel {
        private final byte[] data;

        ColorModel(byte[] data) {
            this.data = data;
        }

        public byte[] getData() {
            return data;
        }
    }

    private GifImageDescriptor(GifImageDataStream dataStream, int left, int top, int width, int height,
            ColorPalette localColorPalette, boolean sizeFlag, boolean sortFlag, byte lzwMinimumCodeSize) {
        this.dataStream = dataStream;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.localColorPalette = localColorPalette;
        this.sizeFlag = sizeFlag;
        this.sortFlag = sortFlag;
        this.lzwMinimumCodeSize = lzwMinimumCodeSize;
    }

    /**
     * The image of the data and descriptor fields; sizeFlag and sortFlag are the packed field bits
     * 0x20 and 0x40.
     */
    public static GifImageDescriptor create(GifImageDataStream dataStream, int left, int top, int width, int height,
            ColorPalette localColorPalette, boolean sizeFlag, boolean sortFlag, byte lzwMinimumCodeSize) {
        return new GifImageDescriptor(dataStream, left, top, width, height, localColorPalette, sizeFlag, sortFlag,
                lzwMinimumCodeSize);
    }

    /**
     * The colour table of an image: the local one where it has one, else the global one; none
     * gives an empty table.
     */
    public static ColorModel createColorModel(ColorPalette localColorPalette, ColorPalette globalColorPalette) {
        ColorPalette palette = localColorPalette != null ? localColorPalette : globalColorPalette;
        if (palette == null) {
            return new ColorModel(new byte[0]);
        }
        int[] argb = palette.getArgb32Entries();
        byte[] data = new byte[argb.length * 3];
        for (int i = 0; i < argb.length; i++) {
            data[3 * i] = (byte) (argb[i] >> 16);
            data[3 * i + 1] = (byte) (argb[i] >> 8);
            data[3 * i + 2] = (byte) argb[i];
        }
        return new ColorModel(data);
    }

    /**
     * Keeps the image's data sub-blocks, read from the stream; the stream's position is kept.
     */
    public void readImageData(Stream stream) {
        if (stream == null) {
            throw new ArgumentException("stream");
        }
        imageData = dataStream.readRawData();
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public ColorPalette getLocalColorPalette() {
        return localColorPalette;
    }

    /**
     * The image's pixels as ARGB, row by row, decoded from the data read.
     */
    public int[] getPixels() {
        return dataStream.readPixels(imageData == null ? new byte[] {0} : imageData);
    }

    @Override
    public void writeTo(ImageStream stream) {
        if (stream == null) {
            throw new ArgumentException("stream");
        }
        stream.writeByte((byte) 0x2C);
        writeUInt16(stream, left);
        writeUInt16(stream, top);
        writeUInt16(stream, width);
        writeUInt16(stream, height);
        int packed = (sortFlag ? 0x40 : 0) | (sizeFlag ? 0x20 : 0);
        if (localColorPalette != null) {
            int bits = 0;
            while ((2 << bits) < localColorPalette.getEntriesCount() && bits < 7) {
                bits++;
            }
            packed |= 0x80 | bits;
        }
        stream.writeByte((byte) packed);
        if (localColorPalette != null) {
            GifIo.writePalette(stream, localColorPalette);
        }
        stream.writeByte(lzwMinimumCodeSize);
        byte[] data = imageData == null ? new byte[] {0} : imageData;
        stream.write(data, 0, data.length);
    }

    private static void writeUInt16(ImageStream stream, int value) {
        stream.writeByte((byte) value);
        stream.writeByte((byte) (value >> 8));
    }
}
