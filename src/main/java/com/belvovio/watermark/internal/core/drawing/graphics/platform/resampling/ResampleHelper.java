/*
 * Static helpers that clip sizes against a destination slot and blend or resample pixel data into
 * it. Clipping results come back through one-element int arrays used as out parameters, and a
 * boolean reports whether nothing is visible. The blending loops walk a destination Pixel cursor
 * row by row, reading a coverage value per source position that chooses between a solid write, a
 * weighted mix in 1/65536 units, or no change. They step source and destination by their own
 * strides. A smoothing path positions seven cursors, four for input and three for output, then
 * repeatedly calls a kernel that turns a four-by-four block of input colors into a three-by-three
 * block of outputs.
 */
package com.belvovio.watermark.internal.core.drawing.graphics.platform.resampling;

import com.belvovio.watermark.internal.c.a.i.t.jpeg2000.Bounds;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.core.drawing.graphics.platform.text.NumberFormatter;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

public class ResampleHelper {
    // Returns the smallest width of the three and stores the smallest height in height[0].
    public static int intersectSize(PixelSource source, Bounds bounds, int[] height, Slot slot) {
        // If the bounds width is fractional, for example 10.5 against a running minimum of 11, it
        // wins the comparison before the cast and the cast then stores 10; the bounds height below
        // behaves the same way.
        int x = slot.getWidth();
        if (source.getWidth() < x) {
            x = source.getWidth();
        }
        if (bounds.getWidth() < x) {
            x = (int) bounds.getWidth();
        }
        // height must have at least one element; only index 0 is written.
        height[0] = slot.getHeight();
        if (source.getHeight() < height[0]) {
            height[0] = source.getHeight();
        }
        if (bounds.getHeight() < height[0]) {
            height[0] = (int) bounds.getHeight();
        }
        return x;
    }
    
    /**
     * Returns rect unchanged when bounds is null, otherwise requires bounds to lie inside rect
     * (touching edges allowed) and returns bounds; rect is dereferenced only when bounds is
     * non-null, and a violation throws ArgumentException whose message lists both sets of edges.
     */
    public static Bounds selectBounds(Bounds bounds, Bounds rect) {
        if (bounds != null) {
            if (bounds.getLeft() < rect.getLeft() || bounds.getTop() < rect.getTop() || bounds.getRight() > rect.getRight() ||
                    bounds.getBottom() > rect.getBottom()) {
                throw new ArgumentException(ErrorCodes.join(
                        new String[]{"rectangle out of bounds", "bounds=(", NumberFormatter.format(bounds.getLeft()),
                                ",", NumberFormatter.format(bounds.getTop()), ",",
                                NumberFormatter.format(bounds.getRight()),
                                ",", NumberFormatter.format(bounds.getBottom()), "),rect=(",
                                NumberFormatter.format(rect.getLeft()),
                                ",", NumberFormatter.format(rect.getTop()), ",",
                                NumberFormatter.format(rect.getRight()),
                                ",", NumberFormatter.format(rect.getBottom()), ")"}));
            }
            rect = bounds;
        }
        return rect;
    }
    
    public static void blendRows(PixelSource source, Slot slot, Rectangle2 area, GenericList<Pixel> pixels,
                                 RectangleF scale, int[] weights, int[] alphas) {
        // Upscales by repetition: the read cursor, pixels 0, advances once every scale.getY()
        // written pixels, both across and down, and the scale.getWidth() and scale.getX() values
        // set the starting phase of those counters; pixels 1 is the write cursor.
        float fraction = scale.getWidth();
        int destY = area.getY();
        for (int row = 0; row < area.getX(); row++) {
            // destY grows by one slot stride only when the row counter wraps, so for a repeat
            // factor of 3 the same source row is re-sought for three consecutive output rows.
            pixels.get_Item(0).seek(destY + area.getWidth());
            double dx = scale.getX();
            pixels.get_Item(1).moveTo(row, 0);
            int base = source.getRowOffset(row);
            
            for (int col = 0; col < area.getHeight(); col++) {
                int srcX = base + col;
                int index = source.getCoverage(srcX);
                if (index > 0) {
                    // Coverage at or above the converted scale.getHeight() threshold replaces the
                    // written pixel with the weighted read color outright, with no mixing.
                    if (index >= TypeHelper.convert(scale.getHeight(), 13)) {
                        pixels.get_Item(1).setRgb((weights[TypeHelper.convert(pixels.get_Item(0).getRed(), 6)]),
                                weights[TypeHelper.convert(pixels.get_Item(0).getGreen(), 6)],
                                weights[TypeHelper.convert(pixels.get_Item(0).getBlue(), 6)]);
                    } else {
                        // alpha/65536 is the share of the mapped read color and the rest stays
                        // from the existing pixel; for existing red 100, mapped red 200 and alpha
                        // 16384: (100*49152 + 16384*200) >> 16 = 125.
                        int alpha = alphas[index];
                        pixels.get_Item(1).setRgb(((pixels.get_Item(1).getRed() * (65536 - alpha)) +
                                (alpha * weights[TypeHelper.convert(pixels.get_Item(0).getRed(), 6)]) >> 16),
                                ((pixels.get_Item(1).getGreen() * (65536 - alpha)) +
                                        (alpha * weights[TypeHelper.convert(pixels.get_Item(0).getGreen(), 6)]) >> 16),
                                ((pixels.get_Item(1).getBlue() * (65536 - alpha)) +
                                        (alpha * weights[TypeHelper.convert(pixels.get_Item(0).getBlue(), 6)]) >> 16));
                    }
                }
                // With scale.getY() = 3 and a starting phase of 0, dx reaches 1, 2 and then 3,
                // which wraps it to 0 and advances the read cursor, so each read pixel fills three
                // written pixels.
                if ((dx += 1.0) >= scale.getY()) {
                    dx -= scale.getY();
                    pixels.get_Item(0).next();
                }
                // The write cursor advances every column, including zero-coverage columns that are
                // left untouched.
                pixels.get_Item(1).next();
            }
            // The same wrap rule as dx, applied once per row to decide when the next read row
            // starts.
            fraction += 1.0f;
            if (fraction >= scale.getY()) {
                fraction -= scale.getY();
                destY += slot.getStride();
            }
        }
    }
    
    public static boolean isOutside(PixelSource source, int offsetY, int offsetX, int[] width, int[] height,
                                    Slot slot) {
        // Visible width is the right edge offsetX + source width clipped to the slot, minus any
        // positive left offset; for offsetX 5, source width 20 and slot width 10: 25 clips to 10,
        // leaving 5.
        width[0] = offsetX + source.getWidth();
        if (width[0] > slot.getWidth()) {
            width[0] = slot.getWidth();
        }
        // A negative offset is not subtracted because it has already shortened the sum; for
        // offsetX -5 and source width 20, width is 15.
        if (offsetX > 0) {
            width[0] -= offsetX;
        }
        height[0] = offsetY + source.getHeight();
        if (height[0] > slot.getHeight()) {
            height[0] = slot.getHeight();
        }
        if (offsetY > 0) {
            height[0] -= offsetY;
        }
        // Both out values are set before this test, so callers get the clipped size even when true
        // is returned.
        if (width[0] <= 0 || height[0] <= 0) {
            return true;
        }
        return false;
    }
    
    public static void applyTint(PixelSource source, Rectangle2 area, Pixel pixel, int loLimit, int[] blend,
                                 Slot slot) {
        // area.getX() is the row count, area.getWidth() the column count, area.getY() the starting
        // destination position and area.getHeight() the starting coverage offset in the source.
        int destY = area.getY();
        int srcY = area.getHeight();
        for (int row = 0; row < area.getX(); row++) {
            pixel.seek(destY);
            for (int col = 0; col < area.getWidth(); col++) {
                int srcX = srcY + col;
                int index = source.getCoverage(srcX);
                if (index > 0) {
                    // Coverage at or above loLimit zeroes every byte of the pixel; lower nonzero
                    // coverage scales each channel by blend[index]/65536, so red 200 with weight
                    // 32768 becomes 100.
                    if (index >= loLimit) {
                        pixel.fill((byte) 0);
                    } else {
                        int alpha = blend[index];
                        pixel.setRgb((pixel.getRed() * alpha) >> 16,
                                (pixel.getGreen() * alpha) >> 16,
                                (pixel.getBlue() * alpha) >> 16);
                    }
                }
                pixel.next();
            }
            // Destination and source advance by their own strides, so their row lengths may
            // differ.
            destY += slot.getStride();
            srcY += source.getStride();
        }
    }
    
    public static boolean isOutsideOrNull(PixelSource source, int offsetY, int offsetX, Container2 cell,
                                          int[] width, int[] height, Slot slot) {
        // Both out values are zeroed first, so a null cell returns true with a 0x0 size; otherwise
        // the clipping matches isOutside.
        height[0] = 0;
        width[0] = 0;
        if (cell == null) {
            return true;
        }
        width[0] = offsetX + source.getWidth();
        if (width[0] > slot.getWidth()) {
            width[0] = slot.getWidth();
        }
        if (offsetX > 0) {
            width[0] -= offsetX;
        }
        height[0] = offsetY + source.getHeight();
        if (height[0] > slot.getHeight()) {
            height[0] = slot.getHeight();
        }
        if (offsetY > 0) {
            height[0] -= offsetY;
        }
        if (width[0] <= 0 || height[0] <= 0) {
            return true;
        }
        return false;
    }
    
    public static void blendWithBytes(PixelSource source, Rectangle2 area, Pixel pixel,
                                      Rectangle2 table, int[] weights, byte[] lookup, Slot slot) {
        // table packs the full-coverage threshold in X and the solid color in Y, Width and Height;
        // area fields have the same roles as in applyTint.
        int destY = area.getY();
        int srcY = area.getHeight();
        for (int row = 0; row < area.getX(); row++) {
            pixel.seek(destY);
            for (int col = 0; col < area.getWidth(); col++) {
                int srcX = srcY + col;
                int index = source.getCoverage(srcX);
                // Zero coverage leaves the pixel as it is, but the cursor still advances below.
                if (index != 0) {
                    if (index >= table.getX()) {
                        pixel.setRgb(table.getY(), table.getWidth(), table.getHeight());
                    } else {
                        // Here the weight goes to the existing pixel and 65536 - alpha to the
                        // table color, and the mix indexes lookup; for red 100, color 200 and
                        // weight 49152: (4915200 + 3276800) >> 16 = 125, so lookup[125] is
                        // written.
                        int alpha = weights[index];
                        int delta = 65536 - alpha;
                        pixel.setRgb(lookup[((pixel.getRed() * alpha) + (table.getY() * delta)) >> 16],
                                lookup[((pixel.getGreen() * alpha) + (table.getWidth() * delta)) >> 16],
                                lookup[((pixel.getBlue() * alpha) + (table.getHeight() * delta)) >> 16]);
                    }
                }
                pixel.next();
            }
            destY += slot.getStride();
            srcY += source.getStride();
        }
    }
    
    // Reads four columns of source colors and writes three rows of weighted averages into pixels 4..6.
    public static Container2 interpolateBlock(Context context, GenericList<Pixel> pixels, Rectangle2[] rects,
                                               Container2 cell, GenericList<Container2>[] cells) {
        // Samples 1 to 4 are the current colors of input cursors 0 to 3, held in cell and in items
        // 0 to 2 of cells[0].
        byte r1 = cell.getRed();
        byte g1 = cell.getGreen();
        byte b1 = cell.getBlue();
        byte r2 = cells[0].get_Item(0).getRed();
        byte g2 = cells[0].get_Item(0).getGreen();
        byte b2 = cells[0].get_Item(0).getBlue();
        byte r3 = cells[0].get_Item(1).getRed();
        byte g3 = cells[0].get_Item(1).getGreen();
        byte b3 = cells[0].get_Item(1).getBlue();
        byte r4 = cells[0].get_Item(2).getRed();
        byte g4 = cells[0].get_Item(2).getGreen();
        byte b4 = cells[0].get_Item(2).getBlue();
        // i and j are local counters seeded from rects[0]; i is capped by rects[0].getY() and j by
        // rects[0].getX(), and neither increment is written back to rects[0].
        int i = rects[0].getWidth();
        int j = rects[0].getHeight();
        i++;
        // Once i reaches the cap, the cursors stay put and the previous colors are reused, so the
        // edge sample repeats for samples 5 to 16.
        if (i < rects[0].getY()) {
            pixels.get_Item(0).next();
            pixels.get_Item(1).next();
            pixels.get_Item(2).next();
            pixels.get_Item(3).next();
            // cell and the cells[0] items are replaced here, so the caller's list holds the newest
            // colors after the call.
            cell = context.readColor(pixels.get_Item(0));
            cells[0].set_Item(0, context.readColor(pixels.get_Item(1)));
            cells[0].set_Item(1, context.readColor(pixels.get_Item(2)));
            cells[0].set_Item(2, context.readColor(pixels.get_Item(3)));
        }
        byte r5 = cell.getRed();
        byte g5 = cell.getGreen();
        byte b5 = cell.getBlue();
        byte r6 = cells[0].get_Item(0).getRed();
        byte g6 = cells[0].get_Item(0).getGreen();
        byte b6 = cells[0].get_Item(0).getBlue();
        byte r7 = cells[0].get_Item(1).getRed();
        byte g7 = cells[0].get_Item(1).getGreen();
        byte b7 = cells[0].get_Item(1).getBlue();
        byte r8 = cells[0].get_Item(2).getRed();
        byte g8 = cells[0].get_Item(2).getGreen();
        byte b8 = cells[0].get_Item(2).getBlue();
        i++;
        if (i < rects[0].getY()) {
            pixels.get_Item(0).next();
            pixels.get_Item(1).next();
            pixels.get_Item(2).next();
            pixels.get_Item(3).next();
            cell = context.readColor(pixels.get_Item(0));
            cells[0].set_Item(0, context.readColor(pixels.get_Item(1)));
            cells[0].set_Item(1, context.readColor(pixels.get_Item(2)));
            cells[0].set_Item(2, context.readColor(pixels.get_Item(3)));
        }
        byte r9 = cell.getRed();
        byte g9 = cell.getGreen();
        byte b9 = cell.getBlue();
        byte r10 = cells[0].get_Item(0).getRed();
        byte g10 = cells[0].get_Item(0).getGreen();
        byte b10 = cells[0].get_Item(0).getBlue();
        byte r11 = cells[0].get_Item(1).getRed();
        byte g11 = cells[0].get_Item(1).getGreen();
        byte b11 = cells[0].get_Item(1).getBlue();
        byte r12 = cells[0].get_Item(2).getRed();
        byte g12 = cells[0].get_Item(2).getGreen();
        byte b12 = cells[0].get_Item(2).getBlue();
        i++;
        if (i < rects[0].getY()) {
            pixels.get_Item(0).next();
            pixels.get_Item(1).next();
            pixels.get_Item(2).next();
            pixels.get_Item(3).next();
            cell = context.readColor(pixels.get_Item(0));
            cells[0].set_Item(0, context.readColor(pixels.get_Item(1)));
            cells[0].set_Item(1, context.readColor(pixels.get_Item(2)));
            cells[0].set_Item(2, context.readColor(pixels.get_Item(3)));
        }
        byte r13 = cell.getRed();
        byte g13 = cell.getGreen();
        byte b13 = cell.getBlue();
        byte r14 = cells[0].get_Item(0).getRed();
        byte g14 = cells[0].get_Item(0).getGreen();
        byte b14 = cells[0].get_Item(0).getBlue();
        byte r15 = cells[0].get_Item(1).getRed();
        byte g15 = cells[0].get_Item(1).getGreen();
        byte b15 = cells[0].get_Item(1).getBlue();
        byte r16 = cells[0].get_Item(2).getRed();
        byte g16 = cells[0].get_Item(2).getGreen();
        byte b16 = cells[0].get_Item(2).getBlue();
        i++;
        if (i < rects[0].getY()) {
            pixels.get_Item(0).next();
            pixels.get_Item(1).next();
            pixels.get_Item(2).next();
            pixels.get_Item(3).next();
            cell = context.readColor(pixels.get_Item(0));
            cells[0].set_Item(0, context.readColor(pixels.get_Item(1)));
            cells[0].set_Item(1, context.readColor(pixels.get_Item(2)));
            cells[0].set_Item(2, context.readColor(pixels.get_Item(3)));
        }
        // Each edge output's weights total 16, with +8 rounding before >>4: 11/2/2/1 at corners
        // and 7/7/1/1 between them; for example 11*100 + 2*(80+120) + 60 + 8 = 1568, and >>4 gives
        // 98.
        pixels.get_Item(4).setRed((byte) ((((r1 * 11)) + (2 * (r2 + r5)) + r6 + 8) >> 4));
        pixels.get_Item(4).setGreen((byte) ((((g1 * 11)) + (2 * (g2 + g5)) + g6 + 8) >> 4));
        pixels.get_Item(4).setBlue((byte) ((((b1 * 11)) + (2 * (b2 + b5)) + b6 + 8) >> 4));
        pixels.get_Item(5).setRed((byte) ((((7 * (r2 + r3)) + r6 + r7) + 8) >> 4));
        pixels.get_Item(5).setGreen((byte) ((((7 * (g2 + g3)) + g6 + g7) + 8) >> 4));
        pixels.get_Item(5).setBlue((byte) ((((7 * (b2 + b3)) + b6 + b7) + 8) >> 4));
        pixels.get_Item(6).setRed((byte) ((((r4 * 11)) + (2 * (r3 + r8)) + r7 + 8) >> 4));
        pixels.get_Item(6).setGreen((byte) ((((g4 * 11)) + (2 * (g3 + g8)) + g7 + 8) >> 4));
        pixels.get_Item(6).setBlue((byte) ((((b4 * 11)) + (2 * (b3 + b8)) + b7 + 8) >> 4));
        // If j reaches its cap, the output cursors do not move, and the next row of results
        // overwrites the same three pixels.
        j++;
        if (j < rects[0].getX()) {
            pixels.get_Item(4).next();
            pixels.get_Item(5).next();
            pixels.get_Item(6).next();
        }
        pixels.get_Item(4).setRed((byte) ((((7 * (r5 + r9)) + r6 + r10) + 8) >> 4));
        pixels.get_Item(4).setGreen((byte) ((((7 * (g5 + g9)) + g6 + g10) + 8) >> 4));
        pixels.get_Item(4).setBlue((byte) ((((7 * (b5 + b9)) + b6 + b10) + 8) >> 4));
        // The centre output is a plain rounded average of samples 6, 7, 10 and 11: (sum + 2) >> 2.
        pixels.get_Item(5).setRed((byte) (((r7 + r11) + r6 + r10 + 2) >> 2));
        pixels.get_Item(5).setGreen((byte) (((g7 + g11) + g6 + g10 + 2) >> 2));
        pixels.get_Item(5).setBlue((byte) (((b7 + b11) + b6 + b10 + 2) >> 2));
        pixels.get_Item(6).setRed((byte) ((((7 * (r8 + r12)) + r7 + r11) + 8) >> 4));
        pixels.get_Item(6).setGreen((byte) ((((7 * (g8 + g12)) + g7 + g11) + 8) >> 4));
        pixels.get_Item(6).setBlue((byte) ((((7 * (b8 + b12)) + b7 + b11) + 8) >> 4));
        j++;
        if (j < rects[0].getX()) {
            pixels.get_Item(4).next();
            pixels.get_Item(5).next();
            pixels.get_Item(6).next();
        }
        pixels.get_Item(4).setRed((byte) ((((r13 * 11)) + (2 * (r14 + r9)) + r10 + 8) >> 4));
        pixels.get_Item(4).setGreen((byte) ((((g13 * 11)) + (2 * (g14 + g9)) + g10 + 8) >> 4));
        pixels.get_Item(4).setBlue((byte) ((((b13 * 11)) + (2 * (b14 + b9)) + b10 + 8) >> 4));
        pixels.get_Item(5).setRed((byte) ((((7 * (r14 + r15)) + r10 + r11) + 8) >> 4));
        pixels.get_Item(5).setGreen((byte) ((((7 * (g14 + g15)) + g10 + g11) + 8) >> 4));
        pixels.get_Item(5).setBlue((byte) ((((7 * (b14 + b15)) + b10 + b11) + 8) >> 4));
        pixels.get_Item(6).setRed((byte) ((((r16 * 11)) + (2 * (r15 + r12)) + r11 + 8) >> 4));
        pixels.get_Item(6).setGreen((byte) ((((g16 * 11)) + (2 * (g15 + g12)) + g11 + 8) >> 4));
        pixels.get_Item(6).setBlue((byte) ((((b16 * 11)) + (2 * (b15 + b12)) + b11 + 8) >> 4));
        j++;
        if (j < rects[0].getX()) {
            pixels.get_Item(4).next();
            pixels.get_Item(5).next();
            pixels.get_Item(6).next();
        }
        // Returns the newest cursor 0 color, which is not kept in cells[0], so the caller must
        // keep this value for the next block.
        return cell;
    }
    
    public static int interpolateRows(Context context, GenericList<Pixel> pixels, Rectangle2 src,
                                       Rectangle2 dst, int[] dstX) {
        // Input cursors go to consecutive first coordinates from src.getX() but stop one short of
        // src.getWidth(); for X 8 and width 10 they land on 8, 9, 9 and 9.
        int i = src.getX();
        pixels.get_Item(0).moveTo(i++, src.getY());
        if (i >= src.getWidth()) {
            i--;
        }
        pixels.get_Item(1).moveTo(i++, src.getY());
        if (i >= src.getWidth()) {
            i--;
        }
        pixels.get_Item(2).moveTo(i++, src.getY());
        if (i >= src.getWidth()) {
            i--;
        }
        pixels.get_Item(3).moveTo(i++, src.getY());
        // Output cursors 4 and 5 clamp negative positions to 0 and stop short of dst.getX();
        // cursor 6 gets neither clamp, and dstX[0] ends one past its position and is visible to
        // the caller.
        pixels.get_Item(4).moveTo((dstX[0] < 0) ? 0 : dstX[0], src.getHeight());
        dstX[0]++;
        if (dstX[0] >= dst.getX()) {
            dstX[0]--;
        }
        pixels.get_Item(5).moveTo((dstX[0] < 0) ? 0 : dstX[0], src.getHeight());
        dstX[0]++;
        if (dstX[0] >= dst.getX()) {
            dstX[0]--;
        }
        pixels.get_Item(6).moveTo((dstX[0])++, src.getHeight());
        int j = src.getHeight();
        int k = src.getY();
        // Reading the four input colors here primes the samples that the first kernel call treats
        // as samples 1 to 4.
        Container2 cell1 = context.readColor(pixels.get_Item(0));
        Container2 cell2 = context.readColor(pixels.get_Item(1));
        Container2 cell3 = context.readColor(pixels.get_Item(2));
        Container2 cell4 = context.readColor(pixels.get_Item(3));
        GenericList cells;
        Rectangle2 rect;
        // Each pass hands one block to the kernel, then reads the next k and j back from rect.
        for (; j < dst.getY(); j = rect.getHeight(), k = rect.getWidth()) {
            rect = new Rectangle2(dst.getY(), dst.getWidth(), k, j);
            cells = new GenericList();
            cells.addItem(cell2);
            cells.addItem(cell3);
            cells.addItem(cell4);
            // The rectangle and the cell list are wrapped in one-element arrays, the form the
            // kernel takes them in; the kernel replaces the list's items, and they are read back
            // below.
            Rectangle2[] rectRef = new Rectangle2[1];
            rectRef[0] = rect;
            GenericList[] cellsRef = new GenericList[1];
            cellsRef[0] = cells;
            // A fresh seven-element list is built each pass around the same cursor objects, so
            // cursor positions carry over between blocks.
            cell1 = interpolateBlock(context, new GenericList<Pixel>() {{
                addRange(new Pixel[]{pixels.get_Item(0), pixels.get_Item(1), pixels.get_Item(2),
                        pixels.get_Item(3), pixels.get_Item(4), pixels.get_Item(5), pixels.get_Item(6)});
            }}, rectRef, cell1, cellsRef);
            rectRef[0].copyFrom(rect);
            cells = cellsRef[0];
            // The updated colors of cursors 1 to 3 feed the next block, and cell1 comes from the
            // kernel's return value.
            cell2 = (Container2) cells.get_Item(0);
            cell3 = (Container2) cells.get_Item(1);
            cell4 = (Container2) cells.get_Item(2);
        }
        // Returns the unclamped index one past the last input cursor, 10 in the X 8 and width 10
        // example.
        return i;
    }
}
