/*
 * Downscales by box averaging: each destination pixel is the mean of a block of source pixels, and
 * the block's column and row counts come from weight tables built once in the constructor. write
 * picks one of two modes by tile height. A tile shorter than the source is treated as a band of
 * full-width rows whose channels are summed per column until the next output row is complete, and
 * emitRow then averages that row and sends it to the sink. A tile at least as tall as the source
 * is averaged in one pass. Streaming expects bands in top-to-bottom order, the first starting at
 * source row 0, because that band sets up the sums and row buffer.
 */
package com.belvovio.watermark.internal.core.api.imaging.toolkit.resize;

import com.belvovio.watermark.internal.core.api.imaging.PixelSink;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.util.TypeHelper;

class AveragingResizer extends Resizer {
    private final int srcWidth;
    private final int srcHeight;
    private final int dstHeight;
    private final int dstWidth;
    private final PixelSink sink;
    /**
     * Number of source columns averaged into each destination column, taken left to right, so
     * column x starts where the previous columns ended.
     */
    private int[] columnWeights;
    /**
     * Number of source rows averaged into each destination row, consumed in the same way.
     */
    private int[] rowWeights;
    /**
     * Per-source-column alpha sums over the rows gathered for the pending output row; redSums,
     * greenSums and blueSums share this layout.
     */
    private int[] alphaSums;
    private int[] redSums;
    private int[] greenSums;
    private int[] blueSums;
    /**
     * Output row reused for every emitted row in streaming mode.
     */
    private int[] rowBuffer;
    /**
     * Index of the next destination row to emit in streaming mode.
     */
    private int outputRow;
    /**
     * Absolute source row at which the pending output row has all its rows; for example, row
     * weights 2,2,2 give thresholds 2, 4 and 6.
     */
    private int nextRowThreshold;

    public AveragingResizer(int srcWidth, int srcHeight, int dstWidth, int dstHeight, PixelSink sink) {
        super(srcWidth, srcHeight, dstWidth, dstHeight, sink);
        this.srcWidth = srcWidth;
        this.srcHeight = srcHeight;
        this.dstHeight = dstHeight;
        this.dstWidth = dstWidth;
        computeWeights(dstWidth, dstHeight, srcWidth, srcHeight);
        this.sink = sink;
    }

    @Override
    public void write(Rectangle2 tile, int[] argbPixels, Point2 topLeft, Point2 bottomRight) {
        int srcReserveY = this.srcHeight;
        int srcReserveX = this.srcWidth;
        int dstReserveY = this.dstHeight;
        int[] endY = this.rowWeights;
        int[] endX;
        // The offsets below step by the full source width, so a band must span every source
        // column.
        if (tile.getHeight() < srcReserveY) {
            // The band that starts at row 0 sets up fresh sums and the first threshold.
            if (topLeft.getY() == 0) {
                resetAccumulators();
                rowBuffer = new int[dstWidth];
                nextRowThreshold = endY[0];
            }


            int offset = 0;
            int width = srcReserveX;
            for (int y = topLeft.getY(); y < bottomRight.getY(); y++)
            {
                // Row y already belongs to the next output row, so the pending row is complete and
                // is emitted before y is added.
                if (y >= nextRowThreshold)
                {
                    emitRow();

                    if (dstReserveY <= outputRow)
                        return; // we're done

                    // emitRow has moved outputRow past any zero-weight rows, so this adds the
                    // weight of the next row that takes source rows.
                    nextRowThreshold += endY[outputRow];
                }

                accumulateRow(argbPixels, offset);

                offset += width;
            }


            // No later source row can trigger the last output row, so the band ending at the
            // source bottom emits it; with source height 6, destination 3 and weights 2,2,2, rows
            // 0-1 are emitted at y=2, rows 2-3 at y=4 and rows 4-5 here.
            if (bottomRight.getY() == srcHeight && outputRow < dstHeight)
                emitRow();
        } else {

            // Whole-image mode: each destination pixel sums the block of count rows by
            // dstWidthCoefficient columns that starts at the current source position.
            int width = srcReserveX;
            int finalWidth = dstWidth;
            int finalHeight = dstHeight;
            int srcOffset = 0;
            int offset = srcOffset;
            endX = columnWeights;
            endY = rowWeights;
            int count, srcPos, dstPos, dstWidthCoefficient;
            int r, g, b, a;
            // dst is reused across rows and never cleared, so an output row with weight 0 is sent
            // with the previous row's values.
            int[] dst = new int[finalWidth];
            for (int y = 0; y < finalHeight; y++) {
                count = endY[y];
                dstPos = 0;
                srcPos = 0;
                for (int x = 0; x < finalWidth; x++) {
                    dstWidthCoefficient = endX[x];
                    offset = srcOffset;
                    r = g = b = a = 0;
                    for (int yn = 1; yn <= count; yn++) {
                        int pos = offset + srcPos;
                        for (int xn = 1; xn <= dstWidthCoefficient; xn++) {
                            int color = argbPixels[pos++];
                            // Each shift and mask extracts one 8-bit channel as a value from 0 to
                            // 255.
                            a += (byte) ((color >> 24) & 0xFF) & 0xFF;
                            r += (byte) ((color >> 16) & 0xFF) & 0xFF;
                            g += (byte) ((color >> 8) & 0xFF) & 0xFF;
                            b += (byte) ((color >> 0) & 0xFF) & 0xFF;
                        }
                        offset += width;
                    }
                    if (count > 0 && dstWidthCoefficient > 0) {
                        // Dividing by the block area gives the mean; a 2 by 2 block whose red
                        // values sum to 400 gets red 100.
                        dst[dstPos] = ((byte) (b / (dstWidthCoefficient * count)) & 0xFF) | (((byte) (g / (dstWidthCoefficient * count)) & 0xFF) << 8) |
                                (((byte) (r / (dstWidthCoefficient * count)) & 0xFF) << 16) | (((byte) (a / (dstWidthCoefficient * count)) & 0xFF) << 24);
                    } else if (dstWidthCoefficient <= 0) {
                        // A column with no source columns repeats the pixel to its left, and the
                        // first column keeps its old value.
                        if (dstPos > 0) {
                            dst[dstPos] = dst[dstPos - 1];
                        }
                    }
                    srcPos += dstWidthCoefficient;
                    dstPos++;
                }
                sink.write(new Rectangle2(0, y, finalWidth, 1), dst, new Point2(0, y), new Point2(finalWidth, y + 1));
                // the next output row starts below the source rows consumed by this one
                srcOffset = offset;
            }
        }
    }

    /**
     * Adds one source row, starting at offset in data, to the per-column sums, reading exactly
     * srcWidth pixels.
     */
    private void accumulateRow(int[] data, int offset) {
        final int end = offset + srcWidth;
        int idx = 0;
        final int[] bufA = alphaSums;
        final int[] bufR = redSums;
        final int[] bufG = greenSums;
        final int[] bufB = blueSums;
        for (; offset < end; offset++) {
            final int color = data[offset];
            bufA[idx] += (byte) (color >>> 24) & 255;
            bufR[idx] += (byte) ((color >> 16) & 255) & 255;
            bufG[idx] += (byte) ((color >> 8) & 255) & 255;
            bufB[idx] += (byte) ((color >> 0) & 255) & 255;
            idx++;
        }
    }

    /**
     * Averages each block of column sums into rowBuffer and sends it as destination row outputRow;
     * following zero-weight rows are then sent with rowBuffer unchanged.
     */
    private void emitRow() {
        int width = this.dstWidth;
        final int[] bufA = alphaSums;
        final int[] bufR = redSums;
        final int[] bufG = greenSums;
        final int[] bufB = blueSums;
        final int[] dst = rowBuffer;
        final int[] endY = rowWeights;
        final int[] endX = columnWeights;
        // keeps emitting while the following rows have zero weight
        for (int i = 0; i < 1; i = endY[outputRow]) {

            // count is the number of source rows in the sums, so dividing by count times the
            // column weight gives a mean.
            final int count = endY[outputRow];
            int dstPos = 0;
            int srcPos = 0;
            if (count > 0) {
                for (int x = 0; x < width; x++) {
                    final int dstWidthCoefficient = endX[x];
                    int offset = srcPos;
                    int r, g, b, a;
                    r = g = b = a = 0;
                    for (int xn = 1; xn <= dstWidthCoefficient; xn++) {
                        a += bufA[offset];
                        r += bufR[offset];
                        g += bufG[offset];
                        b += bufB[offset];
                        offset++;
                    }
                    if (dstWidthCoefficient > 0) {
                        dst[dstPos] = ((byte) (b / (dstWidthCoefficient * count)) & 0xFF) | (((byte) (g / (dstWidthCoefficient * count)) & 0xFF) << 8) |
                                (((byte) (r / (dstWidthCoefficient * count)) & 0xFF) << 16) | (((byte) (a / (dstWidthCoefficient * count)) & 0xFF) << 24);
                    } else if (dstPos > 0) {
                        dst[dstPos] = dst[dstPos - 1];
                    }
                    srcPos += dstWidthCoefficient;
                    dstPos++;
                }
            }
            sink.write(new Rectangle2(0, outputRow, dstWidth, 1), dst, new Point2(0, outputRow), new Point2(dstWidth, outputRow + 1));
            outputRow++;
            // Returns before the loop step can read past the end of endY; the sums are not cleared
            // in that case.
            if (endY.length <= outputRow)
                return;
        }
        // Clearing here readies the sums for the source rows of the next output row.
        resetAccumulators();
    }

    /**
     * Destination column x covers source columns from toInt(x*ratio) up to toInt((x+1)*ratio),
     * where ratio is source size over destination size, and its weight is the difference; 6 source
     * columns into 3 gives ratio 2 and weights 2,2,2. Rows use the same rule.
     */
    private void computeWeights(int finalWidth, int finalHeight, int initialWidth, int initialHeight) {
        double x_ratio = 1d / ((finalWidth * 1d) / initialWidth);
        double y_ratio = 1d / ((finalHeight * 1d) / initialHeight);
        int[] endX = new int[finalWidth];

        int startx = 0, endx = 0;
        endx = TypeHelper.toInt(x_ratio);
        for (int x = 0; x < finalWidth; x++) {
            endX[x] = endx - startx;
            startx = endx;
            endx = TypeHelper.toInt((x + 2) * x_ratio);
        }
        // When upscaling, the first weight can come out 0; it is raised to 1 and the last later
        // entry equal to 1 is set to 0, so the first column gets a source pixel and the total
        // stays the same.
        if (endX[0] == 0) {
            endX[0] = 1;
            for (int i = finalWidth - 1; i > 0; i--) {
                if (endX[i] == 1) {
                    endX[i] = 0;
                    break;
                }
            }
        }
        int[] endY = new int[finalHeight];

        int starty = 0, endy = 0;
        endy = TypeHelper.toInt(y_ratio);
        for (int y = 0; y < finalHeight; y++) {
            endY[y] = endy - starty;
            starty = endy;
            endy = TypeHelper.toInt((y + 2) * y_ratio);
        }
        if (endY[0] == 0) {
            endY[0] = 1;
            for (int i = finalHeight - 1; i > 0; i--) {
                if (endY[i] == 1) {
                    endY[i] = 0;
                    break;
                }
            }
        }
        columnWeights = endX;
        rowWeights = endY;
    }

    /**
     * Keeps the arrays when they already have srcWidth entries and only zeroes them.
     */
    private void resetAccumulators() {
        if (alphaSums == null || alphaSums.length != srcWidth) {
            alphaSums = new int[srcWidth];
            redSums = new int[srcWidth];
            greenSums = new int[srcWidth];
            blueSums = new int[srcWidth];
        } else {
            for (int i = 0, len = alphaSums.length; i < len; ++i) {
                alphaSums[i] = 0;
                redSums[i] = 0;
                greenSums[i] = 0;
                blueSums[i] = 0;
            }
        }
    }
}
