package com.belvovio.watermark.internal.c.a.pd.internal.gifblocks;

import com.belvovio.watermark.internal.c.a.pd.internal.gif.GifPaletteWriter;
import com.belvovio.watermark.internal.c.a.pd.internal.gif.LzwEncoder;
import com.belvovio.watermark.internal.c.a.pd.internal.gifimage.GifBlock;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.io.DataStream;

import java.util.HashMap;
import java.util.Map;

/**
 * An image frame of a GIF file (its image descriptor, local colour table and LZW image data):
 * the frame's pixels as a raster image placed at its left and top on the logical screen, with its
 * own palette or none (the global table then).
 */
public class GifFrameBlock implements GifBlock {
    private static final int IMAGE_SEPARATOR = 0x2C;

    private final RasterImage frame;
    private final int left;
    private final int top;
    private final CodecOptions palette;
    private final boolean paletteSorted;

    public GifFrameBlock(RasterImage frame, int left, int top, CodecOptions palette, boolean paletteSorted) {
        if (frame == null) {
            throw new ArgumentNullException("frame");
        }
        this.frame = frame;
        this.left = left;
        this.top = top;
        this.palette = palette;
        this.paletteSorted = paletteSorted;
    }

    /**
     * The frame's pixels.
     */
    public RasterImage getFrame() {
        return this.frame;
    }

    public int getLeft() {
        return this.left;
    }

    public int getTop() {
        return this.top;
    }

    public int getWidth() {
        return this.frame.getWidth();
    }

    public int getHeight() {
        return this.frame.getHeight();
    }

    /**
     * The local colour table, or null when the frame uses the global one.
     */
    public CodecOptions getPalette() {
        return this.palette;
    }

    public boolean isPaletteSorted() {
        return this.paletteSorted;
    }

    /**
     * The bits of an index of the local colour table (its size as a power of two, at least 2 as the
     * LZW minimum code size), or 8 when the frame has none.
     */
    public byte getBitsPerPixel() {
        if (this.palette == null) {
            return 8;
        }
        return (byte) Math.max(2, tableBits(this.palette.getEntriesCount()));
    }

    /**
     * Writes the frame whole: descriptor, local colour table if any, image data (not interlaced).
     * A frame without a palette of its own cannot be written alone.
     */
    @Override
    public void save(Stream stream) {
        if (this.palette == null) {
            throw new ArgumentException("A frame without a local colour table is written with the image's global one.", "palette");
        }
        DataStream data = new DataStream(stream, true);
        writeImageDescriptor(data, new Rectangle2(this.left, this.top, getWidth(), getHeight()),
                getPackedFields(this.palette, this.paletteSorted, false));
        GifPaletteWriter.write(data, this.palette);
        writeImageData(this.frame, data, this.palette, getBitsPerPixel(), false,
                new Rectangle2(0, 0, getWidth(), getHeight()));
        data.flush();
    }

    /**
     * The packed fields byte of an image descriptor: bit 7 a local colour table follows, bit 6
     * interlaced rows, bit 5 the table is sorted, bits 0-2 the table holds 2 to the power of (the
     * value plus one) entries.
     */
    public static byte getPackedFields(CodecOptions palette, boolean sorted, boolean interlaced) {
        int fields = 0;
        if (palette != null) {
            fields |= 0x80;
            if (sorted) {
                fields |= 0x20;
            }
            fields |= (tableBits(palette.getEntriesCount()) - 1) & 0x07;
        }
        if (interlaced) {
            fields |= 0x40;
        }
        return (byte) fields;
    }

    /**
     * Writes an image descriptor: the separator 0x2C, the rectangle's left, top, width and height
     * as little-endian 16-bit values and the packed fields.
     */
    public static void writeImageDescriptor(DataStream stream, Rectangle2 rectangle, byte packedFields) {
        byte[] b = new byte[10];
        b[0] = (byte) IMAGE_SEPARATOR;
        putShort(b, 1, rectangle.getLeft());
        putShort(b, 3, rectangle.getTop());
        putShort(b, 5, rectangle.getWidth());
        putShort(b, 7, rectangle.getHeight());
        b[9] = packedFields;
        stream.write(b);
    }

    /**
     * Writes the LZW image data of a frame: the frame's pixels from its top left corner, as wide as
     * the bounds less the frame's left and as high as the bounds less its top (its image
     * descriptor's size); pixels past the frame take index 0.
     */
    public static void writeImageData(GifFrameBlock frameBlock, DataStream stream, CodecOptions palette,
                                      byte bitsPerPixel, boolean interlaced, Rectangle2 bounds) {
        int width = bounds.getWidth() - frameBlock.getLeft();
        int height = bounds.getHeight() - frameBlock.getTop();
        RasterImage frame = frameBlock.getFrame();
        int w = Math.min(width, frame.getWidth());
        int h = Math.min(height, frame.getHeight());
        int[] pixels = new int[Math.max(0, width) * Math.max(0, height)];
        boolean[] inside = new boolean[pixels.length];
        if (w > 0 && h > 0) {
            int[] framePixels = frame.getPixels(new Rectangle2(0, 0, w, h));
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * width + x] = framePixels[y * w + x];
                    inside[y * width + x] = true;
                }
            }
        }
        writeIndices(stream, toIndices(pixels, inside, palette), width, height, bitsPerPixel, interlaced);
    }

    /**
     * Writes the LZW image data of the rectangle of a raster image: each pixel as the index of its
     * nearest palette entry, rows top to bottom (in the four passes when interlaced).
     */
    public static void writeImageData(RasterImage image, DataStream stream, CodecOptions palette,
                                      byte bitsPerPixel, boolean interlaced, Rectangle2 bounds) {
        int[] pixels = image.getPixels(bounds);
        writeIndices(stream, toIndices(pixels, null, palette), bounds.getWidth(), bounds.getHeight(),
                bitsPerPixel, interlaced);
    }

    private static byte[] toIndices(int[] pixels, boolean[] inside, CodecOptions palette) {
        if (palette == null) {
            throw new ArgumentNullException("palette");
        }
        byte[] indices = new byte[pixels.length];
        Map<Integer, Integer> cache = new HashMap<Integer, Integer>();
        for (int i = 0; i < pixels.length; i++) {
            if (inside != null && !inside[i]) {
                continue;
            }
            int rgb = pixels[i] | 0xFF000000;
            Integer index = cache.get(rgb);
            if (index == null) {
                index = palette.getNearestColorIndex(rgb);
                cache.put(rgb, index);
            }
            indices[i] = (byte) (int) index;
        }
        return indices;
    }

    private static void writeIndices(DataStream stream, byte[] indices, int width, int height,
                                     int bitsPerPixel, boolean interlaced) {
        byte[] rows = indices;
        if (interlaced && height > 1) {
            rows = new byte[indices.length];
            int target = 0;
            int[][] passes = {{0, 8}, {4, 8}, {2, 4}, {1, 2}};
            for (int[] pass : passes) {
                for (int y = pass[0]; y < height; y += pass[1]) {
                    System.arraycopy(indices, y * width, rows, target, width);
                    target += width;
                }
            }
        }
        int codeSize = Math.max(2, Math.min(8, bitsPerPixel));
        stream.write(LzwEncoder.encode(rows, codeSize));
    }

    /**
     * The bits of an index of a table of that many entries: the least power of two holding them
     * (1 to 8).
     */
    private static int tableBits(int entries) {
        int bits = 1;
        while ((1 << bits) < entries && bits < 8) {
            bits++;
        }
        return bits;
    }

    private static void putShort(byte[] b, int offset, int value) {
        b[offset] = (byte) value;
        b[offset + 1] = (byte) (value >> 8);
    }
}
