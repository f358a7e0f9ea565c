package com.belvovio.watermark.internal.core.api.imaging.toolkit.buffers;

/**
 * Scales one tile of ARGB pixels to another size. Each destination pixel is the mean of the
 * source pixels its area covers (box resampling); where the destination is larger a pixel covers
 * part of one source pixel and takes its value.
 */
public class TileBuffer {
    private int index;

    /**
     * Selects the buffer slot the next result goes to.
     *
     * @param index The slot.
     * @return This buffer.
     */
    public TileBuffer withIndex(int index) {
        this.index = index;
        return this;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * Scales the pixels of a tile of the given width (height from the array's length).
     *
     * @param pixels    The source pixels, width to a row.
     * @param width     The source width.
     * @param dstWidth  The destination width.
     * @param dstHeight The destination height.
     * @return The destination pixels, dstWidth to a row.
     */
    public int[] scale(int[] pixels, int width, int dstWidth, int dstHeight) {
        int height = pixels.length / width;
        int[] result = new int[dstWidth * dstHeight];
        for (int dy = 0; dy < dstHeight; dy++) {
            int y0 = (int) ((long) dy * height / dstHeight);
            int y1 = Math.max(y0 + 1, (int) ((long) (dy + 1) * height / dstHeight));
            for (int dx = 0; dx < dstWidth; dx++) {
                int x0 = (int) ((long) dx * width / dstWidth);
                int x1 = Math.max(x0 + 1, (int) ((long) (dx + 1) * width / dstWidth));
                long a = 0;
                long r = 0;
                long g = 0;
                long b = 0;
                for (int y = y0; y < y1; y++) {
                    int row = y * width;
                    for (int x = x0; x < x1; x++) {
                        int p = pixels[row + x];
                        a += (p >>> 24) & 0xff;
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                    }
                }
                long n = (long) (y1 - y0) * (x1 - x0);
                result[dx + dy * dstWidth] = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
            }
        }
        return result;
    }
}
