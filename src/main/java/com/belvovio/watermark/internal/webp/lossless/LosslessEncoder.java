/*
 * Rewrites an ARGB pixel array in place, keeping the size and the array in static fields that
 * setup fills and refine reads. Quality sets the number of passes. Each pass changes an interior
 * pixel only when some channel differs from a left, right, upper or lower neighbour by at least
 * the pass's step. The changed pixel's channels are snapped toward multiples of that step.
 */
package com.belvovio.watermark.internal.webp.lossless;

import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.diagnostics.Assertions;
import com.belvovio.watermark.internal.c.a.i.t.numeric.NumericUtils;

public class LosslessEncoder {
    private static int width;
    private static int height;
    private static int[] pixels;

    static boolean setup(int width, int height, int quality, int[] pixels) {
        LosslessEncoder.width = width;
        LosslessEncoder.height = height;
        LosslessEncoder.pixels = pixels;
        int[] currentRow = new int[3 * width];
        // Quality 0 gives 5 passes, 75 gives 5 - 3 = 2, and 100 gives 0, which leaves the pixels
        // unchanged.
        int limitBits = limitFor(quality);
        Assertions.check(limitBits >= 0, "Does not meet the condition " + "limitBits" + " >= " + 0);
        Assertions.check(limitBits <= 5, "Does not meet the condition " + "limitBits" + " <= " + "MaxLimitBits");
        // Images under 64 in both directions are left untouched; a long, thin image still goes
        // through the passes.
        if(width < 64 && height < 64) {
            return true;
        }
        // Passes run from the coarsest step down to a step of 2.
        for(int i = limitBits; i != 0; i--) {
            refine(i, currentRow);
        }
        return true;
    }

    private static int encodeChannels(int argb, int bits) {
        int alpha = predictChannel((argb >> 24) & 0xFF, bits);
        int red = predictChannel((argb >> 16) & 0xFF, bits);
        int green = predictChannel((argb >> 8) & 0xFF, bits);
        int blue = predictChannel(argb & 0xFF, bits);
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }

    /**
     * Tries the value itself and the values one step of 2^bits below and above, wrapped to a byte,
     * and keeps the lowest cost; a shifted try pays 1 extra. Example: value 200 with bits 2 gives
     * 196→199 at cost 3, 200→203 at cost 6 and 204→207 at cost 15, so 199 wins.
     */
    private static int predictChannel(int value, int bits) {
        int bestValue = value;
        // Starts above any cost the unshifted try can reach, since its result differs from value
        // by less than 32.
        int bestCost = 256;
        int delta;
        for(delta = -1; delta <= 1; delta++) {
            int candidate = NumericUtils.round((double) (value + delta * (1 << bits))) & 0xFF;
            int[] result = new int[1];
            int[] cost = new int[1];
            computeResidual(value, candidate, bits, result, cost);
            int candidateCost = cost[0] + ((delta != 0) ? 1 : 0);
            if(candidateCost < bestCost) {
                bestCost = candidateCost;
                bestValue = result[0];
            }
        }
        return bestValue;
    }

    private static void computeResidual(int value, int candidate, int bits, int[] result, int[] cost) {
        // Clears the low bits and fills them with the candidate's top bits, so 200 with bits 2
        // becomes 203.
        result[0] = (candidate & ~((1 << bits) - 1)) | (candidate >> (8 - bits));
        cost[0] = MathUtil.abs(value - result[0]) * 2;
    }

    /**
     * Example with maxDiff 4: channels 10 and 13 count as close, but 10 and 14 do not.
     */
    private static boolean isClose(int argb1, int argb2, int maxDiff) {
        for(int channel = 0; channel < 4; channel++) {
            int delta = ((argb1 >> (channel * 8)) & 0xFF) - ((argb2 >> (channel * 8)) & 0xFF);
            if(delta >= maxDiff || delta <= -maxDiff) {
                return false;
            }
        }
        return true;
    }

    private static boolean isNeighbourhoodClose(int[] currentRow, int previousRow, int rowStart, int nextRow, int col, int maxDiff) {
        return isClose(currentRow[rowStart + col], currentRow[rowStart + col - 1], maxDiff)
                && isClose(currentRow[rowStart + col], currentRow[rowStart + col + 1], maxDiff)
                && isClose(currentRow[rowStart + col], currentRow[previousRow + col], maxDiff)
                && isClose(currentRow[rowStart + col], currentRow[nextRow + col], maxDiff);
    }

    /**
     * Keeps the original three rows around the current one in currentRow, so each test sees
     * unmodified neighbours even though pixels is rewritten during the pass. Border rows and
     * columns are never changed.
     */
    private static void refine(int bits, int[] currentRow) {
        int maxDiff = 1 << bits;
        int nextRow, prevRow, currRowStart;
        prevRow = 0;
        currRowStart = width;
        nextRow = width + currRowStart;
        SystemArray.copy(SystemArray.wrap(pixels), SystemArray.wrap(currentRow), width * 2);
        for(int i = 1; i < height - 1; i++) {
            int oldPrevRow = prevRow;
            int rowStart = i * width;
            SystemArray.copyRange(SystemArray.wrap(pixels), rowStart + width, SystemArray.wrap(currentRow), nextRow, width);
            for(int col = 1; col < width - 1; col++) {
                if(!isNeighbourhoodClose(currentRow, prevRow, currRowStart, nextRow, col, maxDiff)) {
                    pixels[rowStart + col] = encodeChannels(currentRow[currRowStart + col], bits);
                }
            }
            // Rotate the three row slots of the buffer
            prevRow = currRowStart;
            currRowStart = nextRow;
            // The old previous-row slot is no longer needed, so the next row is loaded there.
            nextRow = oldPrevRow;
        }
    }

    private static int limitFor(int quality) {
        return 5 - (quality / 20);
    }
}
