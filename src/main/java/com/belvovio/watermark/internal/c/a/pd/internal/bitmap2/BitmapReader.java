package com.belvovio.watermark.internal.c.a.pd.internal.bitmap2;

import com.belvovio.watermark.internal.c.a.pd.internal.colornames.NamedColors;
import com.belvovio.watermark.internal.c.a.pd.internal.colornames.PaletteMapper;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

/**
 * Reads the pixels of a one-bit-per-pixel pattern laid over its bounds, as IndexedPixelWriter
 * writes them: the bits of a row follow on from the row before (the stride is the width of the
 * bounds, in bits), bit 0 of a byte first; a 0 is black and a 1 white, both with the given alpha.
 * With a palette, a pixel is read as the index of its nearest palette entry.
 */
public class BitmapReader {
    private final byte[] pattern;
    private final Rectangle2 bounds;
    private final CodecOptions palette;
    private final int[] colors;

    public BitmapReader(byte alpha, byte[] pattern, Rectangle2 bounds, CodecOptions palette) {
        if (pattern == null || pattern.length == 0) {
            throw new ArgumentNullException("bw1BppIndexedImage");
        }
        this.pattern = pattern;
        this.bounds = bounds;
        this.palette = palette;
        int a = (alpha & 0xFF) << 24;
        this.colors = new int[]{a | (NamedColors.black() & 0xFFFFFF), a | (NamedColors.white() & 0xFFFFFF)};
        if (palette != null) {
            PaletteMapper mapper = new PaletteMapper(palette);
            for (int i = 0; i < colors.length; i++) {
                colors[i] = palette.indexOf(mapper.lookup(colors[i]));
            }
        }
    }

    /** The pixels of the region (within the bounds), row by row, at the region's width. */
    public int[] read(Rectangle2 region) {
        int[] pixels = new int[region.getWidth() * region.getHeight()];
        int stride = bounds.getWidth();
        int i = 0;
        for (int y = region.getTop(); y < region.getTop() + region.getHeight(); y++) {
            for (int x = region.getLeft(); x < region.getLeft() + region.getWidth(); x++) {
                int bit = (x - bounds.getLeft()) + (y - bounds.getTop()) * stride;
                int index = bit >> 3;
                int value = (pattern[index] >> (bit & 7)) & 1;
                pixels[i++] = colors[value];
            }
        }
        return pixels;
    }
}
