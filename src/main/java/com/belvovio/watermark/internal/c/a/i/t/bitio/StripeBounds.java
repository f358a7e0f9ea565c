/*
 * Computes the part of an area that falls inside one block row, where a block row is 8 times the
 * vertical sampling factor high. The first and last rows are clipped to the area's top and bottom,
 * and componentIdx is used as the block-row index.
 */
package com.belvovio.watermark.internal.c.a.i.t.bitio;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.exceptions.ArgumentException;

public class StripeBounds {
    public static Rectangle2 stripeArea(int componentIdx, int maxComponentIdx, int verticalSamplingFactor, Rectangle2 areaToProcess) {
        if (areaToProcess == null) {
            throw new ArgumentException("areaToProcess");
        } else {
            int blockHeightPixels = 8 * verticalSamplingFactor;
            int firstBlockRow = areaToProcess.getY() / blockHeightPixels;
            // Example with factor 2 (rows of 16) and an area from y 20 to bottom 70, last index 4:
            // row 1 starts at 20 with height 12, row 2 at 32 with 16, and row 4 at 64 with 6.
            int startRow = componentIdx == firstBlockRow ? areaToProcess.getY() : componentIdx * blockHeightPixels;
            int stripeHeight = blockHeightPixels;
            if (componentIdx == maxComponentIdx) {
                if (componentIdx == firstBlockRow) {
                    stripeHeight = areaToProcess.getBottom() - areaToProcess.getY();
                } else {
                    stripeHeight = areaToProcess.getBottom() - componentIdx * blockHeightPixels;
                }
            } else if (componentIdx == firstBlockRow) {
                stripeHeight = (componentIdx + 1) * blockHeightPixels - areaToProcess.getY();
            }
            return new Rectangle2(areaToProcess.getX(), startRow, areaToProcess.getWidth(), stripeHeight);
        }
    }
}
