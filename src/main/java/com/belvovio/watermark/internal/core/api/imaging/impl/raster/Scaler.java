/*
 * Scales a pixmap from the input size to the output size in two stages. Each ratio setter turns
 * its ratio into a power-of-two box reduction, plus a table giving each output pixel's place in
 * sixteenths of a reduced pixel. getRequiredRect maps an output rectangle back to the input pixels
 * it needs. scale reads those pixels from an input pixmap holding that rectangle, averages them
 * into reduced rows, and interpolates each output pixel first between two reduced rows, then
 * between two columns. A ratio left unset is taken from the sizes on first use, so the setters
 * must be called before getRequiredRect or scale to take effect.
 */
package com.belvovio.watermark.internal.core.api.imaging.impl.raster;

/**
 * Scales a pixmap of the input size to the output size, or by a ratio set for each direction: a
 * reduction of more than two is first made by averaging boxes of a power of two, then each output
 * pixel is interpolated between the four reduced pixels around its place, in sixteenths.
 */
public class Scaler {
    /**
     * Places are fixed point with four fraction bits: FRACSIZE is one reduced pixel, FRACSIZE2
     * half a pixel for rounding, and FRACMASK picks out the fraction.
     */
    private static final int FRACBITS = 4;
    private static final int FRACSIZE = 1 << FRACBITS;
    private static final int FRACSIZE2 = FRACSIZE >> 1;
    private static final int FRACMASK = FRACSIZE - 1;

    private final int inputWidth;
    private final int inputHeight;
    private final int outputWidth;
    private final int outputHeight;
    private int xShift;
    private int yShift;
    private int reducedWidth;
    private int reducedHeight;
    private int[] horizontal;
    private int[] vertical;

    public Scaler(int inputWidth, int inputHeight, int outputWidth, int outputHeight) {
        this.inputWidth = inputWidth;
        this.inputHeight = inputHeight;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
    }

    /** Output pixels per input pixel across: numerator over denominator. */
    public void setHorizontalRatio(int numerator, int denominator) {
        // Both zero stands for the ratio of the output size to the input size.
        if (numerator == 0 && denominator == 0) {
            numerator = outputWidth;
            denominator = inputWidth;
        }
        xShift = 0;
        reducedWidth = inputWidth;
        // Each pass halves the width to reduce first (rounding up) and doubles the remaining
        // ratio, until that ratio is at least one half; 1000 to 100 columns gives three passes,
        // boxes of 8, 125 reduced columns and a remaining ratio of 800 over 1000.
        while (numerator + numerator < denominator) {
            xShift++;
            reducedWidth = (reducedWidth + 1) >> 1;
            numerator <<= 1;
        }
        // The denominator becomes in and the numerator out, so each output pixel steps in / out
        // reduced pixels.
        horizontal = coordinates(reducedWidth, outputWidth, denominator, numerator);
    }

    /** Output pixels per input pixel down: numerator over denominator. */
    public void setVerticalRatio(int numerator, int denominator) {
        if (numerator == 0 && denominator == 0) {
            numerator = outputHeight;
            denominator = inputHeight;
        }
        yShift = 0;
        reducedHeight = inputHeight;
        while (numerator + numerator < denominator) {
            yShift++;
            reducedHeight = (reducedHeight + 1) >> 1;
            numerator <<= 1;
        }
        vertical = coordinates(reducedHeight, outputHeight, denominator, numerator);
    }

    /** The place (in sixteenths of a reduced pixel) each output pixel is read at. */
    private static int[] coordinates(int inMax, int outMax, int in, int out) {
        int[] coord = new int[Math.max(outMax, 0)];
        int len = in * FRACSIZE;
        // The first place is half a step less half a pixel, so centres line up; with in 1000 and
        // out 800 the step is 20 sixteenths and beg is 16800 / 1600 - 8 = 2.
        int beg = (len + out) / (2 * out) - FRACSIZE2;
        int y = beg;
        // z carries the remainder of each step over out, started at out / 2 so the places round to
        // nearest instead of truncating.
        int z = out / 2;
        int limit = (inMax - 1) * FRACSIZE;
        for (int x = 0; x < outMax; x++) {
            // Places are capped at the last reduced pixel, so lookups never pass it.
            coord[x] = Math.min(y, limit);
            z += len;
            y += z / out;
            z %= out;
        }
        return coord;
    }

    private void prepare() {
        // A table set by a setter is kept; only missing ones are built from the sizes.
        if (vertical == null) {
            setVerticalRatio(0, 0);
        }
        if (horizontal == null) {
            setHorizontalRatio(0, 0);
        }
    }

    /** The reduced rectangle the output rectangle is interpolated from. */
    private Rect reduced(Rect desired) {
        prepare();
        Rect red = new Rect();
        // The rectangle must lie within the output size and not be empty, since its bounds index
        // the tables and XMax - 1 is read.
        red.setXMin(Math.max(horizontal[desired.getXMin()] >> FRACBITS, 0));
        red.setYMin(Math.max(vertical[desired.getYMin()] >> FRACBITS, 0));
        // The last place is rounded up and one more column added for the neighbour that
        // interpolation reads, clamped to the reduced size.
        red.setXMax(Math.min(((horizontal[desired.getXMax() - 1] + FRACSIZE - 1) >> FRACBITS) + 1, reducedWidth));
        red.setYMax(Math.min(((vertical[desired.getYMax() - 1] + FRACSIZE - 1) >> FRACBITS) + 1, reducedHeight));
        return red;
    }

    /** The input rectangle the output rectangle is made from. */
    public Rect getRequiredRect(Rect output) {
        Rect red = reduced(output);
        Rect input = new Rect();
        // Each reduced pixel covers 1 << shift input pixels, clamped to the input size.
        input.setXMin(Math.max(red.getXMin() << xShift, 0));
        input.setXMax(Math.min(red.getXMax() << xShift, inputWidth));
        input.setYMin(Math.max(red.getYMin() << yShift, 0));
        input.setYMax(Math.min(red.getYMax() << yShift, inputHeight));
        return input;
    }

    /**
     * Makes the output pixmap the output rectangle, from the input pixmap that holds the input
     * rectangle.
     */
    public void scale(Rect inputRect, Pixmap input, Rect outputRect, Pixmap output) {
        Rect red = reduced(outputRect);
        output.init(outputRect.getHeight(), outputRect.getWidth(), null);
        int width = red.getWidth();
        // One padding entry on each side copies the edge pixel, so reading at and at + 1 stays
        // inside for places at the edges.
        int[] line = new int[width + 2];
        for (int y = outputRect.getYMin(); y < outputRect.getYMax(); y++) {
            int fy = vertical[y];
            int fy1 = fy >> FRACBITS;
            // fy2 may run past the reduced rectangle; reducedLine clamps it to the last row.
            int fy2 = fy1 + 1;
            int[] lower = reducedLine(fy1, red, inputRect, input);
            int[] upper = reducedLine(fy2, red, inputRect, input);
            int weight = fy & FRACMASK;
            for (int i = 0; i < width; i++) {
                line[i + 1] = interpolate(lower[i], upper[i], weight);
            }
            line[0] = line[1];
            line[width + 1] = line[width];
            for (int x = outputRect.getXMin(); x < outputRect.getXMax(); x++) {
                int n = horizontal[x];
                // The + 1 skips the left padding entry.
                int at = (n >> FRACBITS) - red.getXMin() + 1;
                int rgb = interpolate(line[at], line[at + 1], n & FRACMASK);
                output.setPixel(y - outputRect.getYMin(), x - outputRect.getXMin(), (rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF);
            }
        }
    }

    private static int interpolate(int lower, int upper, int weight) {
        int result = 0;
        for (int shift = 16; shift >= 0; shift -= 8) {
            int l = (lower >> shift) & 0xFF;
            int u = (upper >> shift) & 0xFF;
            // Adds the difference scaled by the weight in sixteenths, rounded; 0 to 255 at weight
            // 8 gives 0 + ((2040 + 8) >> 4) = 128.
            result |= (l + (((u - l) * weight + FRACSIZE2) >> FRACBITS)) << shift;
        }
        return result;
    }

    /** The reduced row (clamped to the reduced rectangle) over the reduced rectangle's columns. */
    private int[] reducedLine(int fy, Rect red, Rect provided, Pixmap input) {
        // The input pixmap holds the provided rectangle, so its row 0 is the rectangle's yMin and
        // its column 0 the rectangle's xMin.
        fy = Math.max(red.getYMin(), Math.min(red.getYMax() - 1, fy));
        int[] result = new int[red.getWidth()];
        if (xShift == 0 && yShift == 0) {
            for (int i = 0; i < result.length; i++) {
                result[i] = input.getPixel(fy - provided.getYMin(), red.getXMin() + i - provided.getXMin());
            }
            return result;
        }
        // Each box is clipped to the provided rectangle.
        int x0 = Math.max(red.getXMin() << xShift, provided.getXMin());
        int x1 = Math.min(red.getXMax() << xShift, provided.getXMax());
        int y0 = Math.max(fy << yShift, provided.getYMin());
        int y1 = Math.min((fy + 1) << yShift, provided.getYMax());
        int step = 1 << xShift;
        int div = xShift + yShift;
        int rnd = 1 << (div - 1);
        int i = 0;
        for (int x = x0; x < x1 && i < result.length; x += step, i++) {
            int r = 0;
            int g = 0;
            int b = 0;
            int s = 0;
            for (int sy = y0; sy < Math.min(y1, y0 + (1 << yShift)); sy++) {
                for (int sx = x; sx < Math.min(x + step, x1); sx++) {
                    int p = input.getPixel(sy - provided.getYMin(), sx - provided.getXMin());
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    s++;
                }
            }
            // A full box holds 2 to the power xShift + yShift pixels and is averaged by a rounded
            // shift, so a 2 by 2 box is (sum + 2) >> 2; a box clipped at an edge is divided by its
            // count, and one with no pixels leaves the entry 0.
            if (s == rnd + rnd) {
                result[i] = (((r + rnd) >> div) << 16) | (((g + rnd) >> div) << 8) | ((b + rnd) >> div);
            } else if (s > 0) {
                result[i] = (((r + s / 2) / s) << 16) | (((g + s / 2) / s) << 8) | ((b + s / 2) / s);
            }
        }
        return result;
    }
}
