/*
 * Builds two ARGB colors from fixed colors and a given alpha, snapped to their nearest entries
 * when a non-empty palette is given. It also builds a 256-entry table giving the eight pixels of
 * every index byte. toPixels then fills each rectangle row by copying runs of up to eight pixels
 * from the table, so no per-bit work happens during conversion.
 */
package com.belvovio.watermark.internal.c.a.i.t.palette;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.Palette;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.util.Operators;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.drawing.graphics.imaging.system.tiling.ColorTransform;

/// Providees a functionality to build 32 bit per pixel images from
/// 1 bit per pixel image data.
public class OneBppIndexedImage {
    private static final byte[] bitMasks = {0x01, 0x02, 0x04, 0x08, 0x10, 0x20, 0x40, (byte) 0x80};
    private final int width;
    private final byte[] indexData;
    private final int[][] lookup;

    /// The colors are packed into 32 bpp format as 0xAARRGGBB:
    /// clear bits map to the first color, set bits map to the second color.
    public OneBppIndexedImage(byte alphaComponent, byte[] indexData, Rectangle2 rectangle,
                              Palette palette) {
        // Rejects null or empty index data; width from rectangle becomes the row stride of
        // indexData in pixels.
        if (indexData == null || indexData.length == 0) {
            throw new ArgumentException("bw1BppIndexedImage");
        }

        int[] colors = createPalette(alphaComponent, palette);
        this.lookup = buildLookup(colors);
        this.indexData = indexData;
        this.width = rectangle.getWidth();
    }

    /// Converts the data for specified rectangle to 32 bpp pixels.
    /// rect – The rectangle to select.
    /// Returns the pixels of the rectangle.
    public int[] toPixels(Rectangle2 rect) {
        int xEnd = rect.getRight() - rect.getLeft();
        int lineEnd = rect.getWidth();

        int[] pixels = new int[rect.getWidth() * rect.getHeight()];

        int dstIndex = 0;
        for (int ysrc = rect.getTop(); ysrc < rect.getBottom(); ysrc++) {
            int dstIndexEnd = dstIndex;
            // Pixel n lives at bit n mod 8 of byte n/8. For example, left 5, row 1 and width 20
            // give n 25, so the first copy takes 7 pixels from table positions 1 to 7.
            int n = rect.getLeft() + ysrc * width;
            int shift = n % 8;
            int rem = xEnd;
            int xEndSpan = MathUtil.min(8 - shift, rem);
            n = n / 8;

            while (xEndSpan > 0) {
                System.arraycopy(lookup[Operators.castToInt32(Byte.valueOf(indexData[n]), 6)], shift, pixels,
                        dstIndexEnd, xEndSpan);

                dstIndexEnd += xEndSpan;
                rem -= xEndSpan;
                xEndSpan = MathUtil.min(8, rem);

                shift = 0;
                n++;
            }
            // Output rows are packed back to back, each one rect width long.
            dstIndex += lineEnd;
        }
        return pixels;
    }

    private static int[] createPalette(byte alphaComponent, Palette palette) {
        int color0 = ColorTransform.firstColor() & 0xffffff
                | Operators.castToInt32(Byte.valueOf(alphaComponent), 6) << 24;
        int color1 = Operators.castToInt32(Byte.valueOf(alphaComponent), 6) << 24
                | ColorTransform.secondColor() & 0xffffff;

        // Snapping can land both colors on the same entry, which the equality check below rejects
        // with ArgumentException.
        if (palette != null && palette.getEntriesCount() != 0) {
            color0 = palette.getArgb32Color(palette.getNearestColorIndex(color0));
            color1 = palette.getArgb32Color(palette.getNearestColorIndex(color1));
        }

        if (color0 == color1) {
            throw new ArgumentException("Palette does not have enough color entries", "palette");
        }

        return new int[]{color0, color1};
    }

    /**
     * lookup[i][k] is the color chosen by bit k of i, so index 0x05 maps to second, first, second,
     * then five first colors.
     */
    private static int[][] buildLookup(int[] colors) {
        int[][] lookup = new int[256][];
        for (int i = 0; i < lookup.length; i++) {
            lookup[i] = new int[8];
            for (int shift = 0; shift < 8; shift++) {
                lookup[i][shift] = colors[(i & Operators.castToInt32(Byte.valueOf(bitMasks[shift]), 6)) >> shift];
            }
        }
        return lookup;
    }
}
