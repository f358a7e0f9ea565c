/*
 * Writes the transform section of a WebP lossless bitstream for the image held by a PixelSource.
 * For the predictor transform, encodeBlocks walks the image tile by tile, picks a predictor for
 * each tile (or a fixed one), overwrites the source pixels with residuals and records each choice
 * in blockModes. For the color transform, collectHistograms searches red and blue factors for each
 * tile and applies them to the pixels in place. Each write method then emits header bits and
 * entropy-codes blockModes as a small image with one entry per tile. Residual histograms built up
 * over the tiles already coded are the baseline each later choice is scored against.
 */
package com.belvovio.watermark.internal.webp.lossless;

import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.diagnostics.Assert;
import com.belvovio.watermark.internal.c.a.i.t.numeric.NumericUtils;
import com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.tables.Container2;

public class LosslessEncoder2 {
    private final BitWriter bitWriter;
    private final PixelSource source;
    /**
     * One code per tile in row-major tile order, read back by EntropyWriter as an image of xtiles
     * by ytiles pixels.
     */
    private final int[] blockModes;
    /**
     * Scratch copy of original pixels: the first width entries hold the last row of the previous
     * tile row, and the current tile row starts at index width. It needs at least
     * width*(tileSize+1) entries.
     */
    private final int[] pixels;

    LosslessEncoder2(int ntiles, long npix, PixelSource source) {
        this.pixels = new int[(int)npix];
        this.blockModes = new int[ntiles];
        this.source = source;
        this.bitWriter = source.getBitWriter();
    }

    /**
     * Chooses and applies a color transform for each tile, then writes the header and the tile
     * codes. Pixels are changed in place before any bits are written.
     */
    void writeColorTransform(int width, int height, int quality) {
        final int bits = this.source.getTransformBits();
        final int xsize = BlockMath.subSampleSize(width, bits);
        final int ysize = BlockMath.subSampleSize(height, bits);

        // choose the color transform of each tile.
        collectHistograms(width, height, bits, quality);

        // write the color transform marker and the color data.
        this.bitWriter.putBits(1, 1);
        // Emits a 1-bit presence flag, the 2-bit transform type 1, then the tile size as bits-2 in
        // 3 bits. For example, bits 4 (16-pixel tiles) is written as 2.
        this.bitWriter.putBits(1, 2);
        Assert.isTrue(bits >= 2, "Does not meet the condition ccolorTransformBits >= 2");
        this.bitWriter.putBits(bits - 2, 3);
        EntropyWriter.writeImage(this.blockModes, this.source.getEntropyBuffer(), this.source.histogramSize, xsize, ysize, quality, this.bitWriter);
    }

    /**
     * Same header layout as writeColorTransform, but with transform type 0. encodeBlocks must run
     * first because it fills blockModes and turns the source pixels into residuals.
     */
    void writePredictorTransform(int quality, boolean systemDefaultOnly) {
        final int bits = this.source.getTransformBits();
        final int xsize = BlockMath.subSampleSize(this.source.getWidth(), bits);
        final int ysize = BlockMath.subSampleSize(this.source.getHeight(), bits);

        this.encodeBlocks(this.source.getWidth(), this.source.getHeight(), bits, systemDefaultOnly);

        // write the predictor transformation data into the main bitstream.
        this.bitWriter.putBits(1, 1);
        this.bitWriter.putBits(0, 2);
        Assert.isTrue(bits >= 2, "Does not meet the condition predBits >= 2");
        this.bitWriter.putBits(bits - 2, 3);
        EntropyWriter.writeImage(this.blockModes, this.source.getEntropyBuffer(), this.source.histogramSize, xsize, ysize, quality, this.bitWriter);
    }

    /**
     * Writes only the presence flag and transform type 2, which has no side data, then rewrites
     * every pixel of the width*height image through PixelOps.subtractGreen.
     */
    void writeRawImage() {
        this.bitWriter.putBits(1, 1);
        this.bitWriter.putBits(2, 2);

        PixelOps.subtractGreen(this.source.getPixels(), 0, this.source.getWidth() * this.source.getHeight());
    }

    /**
     * Visits tiles in row-major order. curTileMode carries the previous tile's result forward, so
     * at tx 0 it still holds the last tile of the row above. prevTileMode is reloaded from the
     * tile directly above once ty > 0; on the first row it keeps its reset value.
     */
    private void collectHistograms(int width, int height, int bits, int quality) {
        final int tilesSize = 1 << bits;
        final int xtiles = BlockMath.subSampleSize(width, bits);
        final int ytiles = BlockMath.subSampleSize(height, bits);
        int[] redHistogram = new int[256];
        int[] blueHistogram = new int[256];
        PredictorModes curTileMode = new PredictorModes();
        PredictorModes prevTileMode = new PredictorModes();
        prevTileMode.reset();
        curTileMode.reset();

        for (int ty = 0; ty < ytiles; ++ty) {
            for (int tx = 0; tx < xtiles; ++tx) {
                final int x0 = tx * tilesSize;
                final int y0 = ty * tilesSize;
                final int x1 = NumericUtils.min(x0 + tilesSize, width);
                final int y1 = NumericUtils.min(y0 + tilesSize, height);
                // Above-neighbor lookup: for tile index 7 with xtiles 5, the tile above is index
                // 2.
                final int tilePicking = ty * xtiles + tx;
                if (ty != 0)
                    prevTileMode.setCode(this.blockModes[tilePicking - xtiles]);

                PredictorModes tileBestModes = selectPredictors(tx, ty, bits, curTileMode.getModes(), prevTileMode.getModes(), quality, width, height, redHistogram, blueHistogram);
                tileBestModes.copyTo(curTileMode);
                this.blockModes[tilePicking] = curTileMode.getCode();

                // Transforms the tile before its residuals are counted, so the histograms describe
                // coded data, and later tiles are scored against the tiles already transformed.
                applyPredictor(width, height, x0, y0, tilesSize, curTileMode.getModes());

                // build histogram of residuals.
                for (int y = y0; y < y1; ++y) {
                    int idx = (y * width) + x0;
                    final int maxIdx = idx + x1 - x0;

                    for (; idx < maxIdx; ++idx) {
                        int p = source.getPixels()[idx];
                        // Pixels equal to both left neighbors, or whose three-pixel pattern
                        // matches the row above, are left out of the red and blue counts. The idx
                        // >= 2 and idx >= width + 2 guards keep the lookbacks inside the array.
                        final boolean isProcessedPixel = idx >= 2 && (p == source.getPixels()[idx - 2]) && (p == source.getPixels()[idx - 1]);
                        final boolean secondCondition = idx >= width + 2 && (source.getPixels()[idx - 2] == source.getPixels()[idx - width - 2]) && (source.getPixels()[idx - 1] == source.getPixels()[idx - width - 1]) && (p == source.getPixels()[idx - width]);
                        if (!isProcessedPixel && !secondCondition) {
                            ++redHistogram[(p >> 16) & 0xff];
                            ++blueHistogram[p & 0xff];
                        }
                    }
                }
            }
        }
    }


    /**
     * Clamps the tile to the image edge. For example, with width 100, x0 96 and tilesSize 16, only
     * 4 pixels per row are transformed. It then steps one image row at a time with stride width.
     */
    private void applyPredictor(int width, int height, int x0, int y0, int tilesSize, PredictorModes predictor) {
        int maxx = NumericUtils.min(tilesSize, width - x0),
            maxy = NumericUtils.min(tilesSize, height - y0),
            curIdx = 0 + ((y0 * width) + x0);

        while (maxy-- > 0) {
            PixelOps.transformColor(predictor.getModes(), source.getPixels(), curIdx, maxx);
            curIdx += width;
        }
    }



    /**
     * Reads original values from the scratch pixels buffer and writes residuals into the source at
     * the absolute index. Because the reads come from the copy, predictions never see residuals
     * already written. The current row is read at pixels[(y+1)*width + px] and the row above at
     * pixels[y*width + px].
     */
    private void predictPixels(int width, int height, int bx, int by, int bits, int predictor) {
        int tx = bx << bits,
            ty = by << bits,
            tsize = 1 << bits,
            maxh = NumericUtils.min(tsize, height - ty),
            maxw = NumericUtils.min(tsize, width - tx),
            pAbsIdx = 0;
        Predictor pred = PredictorTable.predictors[predictor];

        for (int y = 0; y < maxh; ++y) {
            final int py = ty + y;
            int prevIdx = pAbsIdx;
            pAbsIdx += width;
            for (int x = 0; x < maxw; ++x) {
                final int px = tx + x;
                final int idx = (py * width) + px;
                final int absIdx = pAbsIdx + px;
                final int prevAbsIdx = prevIdx + px;
                int predict = 0;

                // Border rules: the first image pixel is predicted as 0xff000000, the rest of the
                // top image row uses the left pixel, and the left column uses the pixel above.
                // Only interior pixels use the table predictor.
                if (py == 0)
                    predict = (px == 0) ? -16777216 : pixels[absIdx - 1];
                else if (px == 0)
                    predict = pixels[prevAbsIdx];
                else
                    predict = pred.predict(pixels[absIdx - 1], pixels, prevAbsIdx);
                source.getPixels()[idx] = BlockMath.subtractPixels(pixels[absIdx], predict);
            }
        }
    }

    /**
     * Searches the red factor first, then the two blue factors. bp[0] and bestPreds are the same
     * object, so both searches write into one PredictorModes, and the result carries all three
     * fields.
     */
    private PredictorModes selectPredictors(int tileX, int tileY, int bits, PredictorModes curTileMode, PredictorModes prevTileMode, int quality, int width, int height, int[] reds, int[] blues) {
        final int maxQuantization = 1 << bits;
        final int ymin = tileY * maxQuantization;
        final int xmin = tileX * maxQuantization;
        final int xmax = NumericUtils.min(xmin + maxQuantization, width);
        final int ymax = NumericUtils.min(ymin + maxQuantization, height);
        final int curWidth = xmax - xmin;
        final int curHeight = ymax - ymin;
        final int absTopLeft = ymin * width + xmin;
        // Find best predictor.
        PredictorModes bestPreds = new PredictorModes();
        bestPreds.reset();
        PredictorModes[] bp = {bestPreds};
        findBestBlueToRed(absTopLeft, width, curWidth, curHeight,
                curTileMode.getModes(), prevTileMode.getModes(), quality, reds,  bp);
        bp[0].copyTo(bestPreds);
        bp[0] = bestPreds;
        findBestPredictor(absTopLeft, width, curWidth, curHeight,
                curTileMode.getModes(), prevTileMode.getModes(), quality, blues,  bp);
        bp[0].copyTo(bestPreds);
        return bestPreds;
    }

    private void findBestPredictor(int absTopLeft, int stride, int tileWidth, int tileHeight, PredictorModes curTileMode, PredictorModes prevTileMode, int quality, int[] histogram, PredictorModes[] bestTileMode) {
        // Number of radius passes: 1 below quality 25, all radii above 50, otherwise 4.
        final int searchCount = (quality < 25) ? 1 : (quality > 50) ? Container2.searchRadii.length : 4;
        int bestPrimary = 0;
        int bestSecondary = 0;
        // Starts from factors (0, 0). Each pass tries every offset scaled by the current radius
        // around the best pair found so far, so the search can drift across passes.
        float bestCost = (float) estimateCost(absTopLeft, stride, tileWidth, tileHeight, curTileMode.getModes(), prevTileMode.getModes(), bestPrimary, bestSecondary, histogram);
        for (int pass = 0; pass < searchCount; ++pass) {
            final byte range = Container2.searchRadii[pass];
            for (int i = 0; i < Container2.searchOffsets.length; i++) {
                final int curPrimary = Container2.searchOffsets[i][0] * range + bestPrimary;
                final int curSecondary = Container2.searchOffsets[i][1] * range + bestSecondary;
                final float cost = (float) estimateCost(absTopLeft, stride, tileWidth, tileHeight, curTileMode.getModes(), prevTileMode.getModes(), curPrimary, curSecondary, histogram);
                if (cost < bestCost) {
                    bestCost = cost;
                    bestPrimary = curPrimary;
                    bestSecondary = curSecondary;
                }
                if (quality < 25 && pass == 4)
                    break;
            }
            // Stops early when the radius-2 pass still leaves the best pair at (0, 0).
            if (range == 2 && bestPrimary == 0 && bestSecondary == 0)
                break;
        }
        // Only the low 8 bits of each factor are kept in the mode.
        bestTileMode[0].blueFactor = (byte) bestPrimary;
        bestTileMode[0].blueSecondFactor = (byte) bestSecondary;
    }

    private void findBestBlueToRed(int topLeft, int stride, int tileWidth, int tileHeight, PredictorModes curTileMode, PredictorModes prevTileMode, int quality, int[] histogram, PredictorModes[] bestTileMode) {
        // Multiplication binds before the shift. For example, quality 100 gives 4 + (700 >> 8) = 6
        // iterations, with radii 32, 16, 8, 4, 2, 1.
        final int searchIter = 4 + (7 * quality >> 8);
        int prevX = 0;
        double bestCost = estimateCost1D(topLeft, stride, tileWidth, tileHeight,
                curTileMode.getModes(), prevTileMode.getModes(), prevX, histogram);
        for (int i = 0; i < searchIter; ++i) {
            final int range = 32 >> i;
            int cur = 0;
            // Tries prevX - range, then prevX + range. prevX can change after the first candidate,
            // so if -32 wins in the first round, the second candidate tried is 0.
            for (int j = -range; j <= range; j += 2 * range) {
                double cost;
                cur = j + prevX;
                cost = estimateCost1D(topLeft, stride, tileWidth, tileHeight,
                        curTileMode.getModes(), prevTileMode.getModes(), cur, histogram);
                if (cost < bestCost) {
                    bestCost = cost;
                    prevX = cur;
                }
            }
        }
        bestTileMode[0].redFactor = (byte) prevX;
    }




    /**
     * Scores each of the 14 table predictors on the tile, using the same border rules as
     * predictPixels, so the cost matches the residuals predictPixels will produce. Ties keep the
     * lower index because a predictor must beat the current best by at least 1e-6.
     */
    private int findBestPredictorMode(int width, int height, int bx, int by, int bits, int[][] histos) {
        final int tx = bx << bits,
                ty = by << bits,
                tsize = 1 << bits,
                maxh = NumericUtils.min(tsize, height - ty),
                maxw = NumericUtils.min(tsize, width - tx),
                npreds = 14;
        double bestDiff = Float.MAX_VALUE;
        int curBits = 0;

        for (int i = 0; i < npreds; ++i) {
            double diff = 0;
            final Predictor pred = PredictorTable.predictors[i];
            // Fresh per-channel counts for each candidate, compared against histos, which holds
            // only the tiles already coded.
            int[][] acct = new int[4][];
            for (int j = 0; j < acct.length; j++)
                acct[j] = new int[256];
            int predict = 0;
            int pAbsIdx = 0;

            for (int y = 0; y < maxh; ++y) {
                final int py = ty + y;
                final int prevIdx = pAbsIdx;
                pAbsIdx = pAbsIdx + width;
                for (int x = 0; x < maxw; ++x) {
                    final int px = tx + x;
                    final int absIdx = pAbsIdx + px;
                    final int prevAbsIdx = prevIdx + px;

                    if (py == 0)
                        predict = (px == 0) ? -16777216 : pixels[absIdx - 1];
                    else if (px == 0)
                        predict = pixels[prevAbsIdx];
                    else
                        predict = pred.predict(pixels[absIdx - 1], pixels, prevAbsIdx);
                    int pixel = BlockMath.subtractPixels(pixels[absIdx], predict);
                    countPixel(acct, pixel);
                }
            }
            diff = totalCost(histos, acct);
            if (bestDiff - diff >= 1e-06) {
                bestDiff = diff;
                curBits = i;
            }
        }
        return curBits;
    }

    /**
     * Entropy cost of the blue residuals for one factor pair, lowered by 3 for each match with the
     * current or above tile's factors, compared on low bytes, and for each zero factor. For
     * example, p2r 0 when the current tile's blueFactor is also 0 earns -6 from p2r alone.
     */
    private double estimateCost(int topLeft, int stride, int tileWidth, int tileHeight, PredictorModes curTileMode, PredictorModes prevTileMode, int p2r, int p2sec, int[] histogram) {
        int[] residuals = new int[256];
        PixelOps.collectBlueHistogram(source.getPixels(),
                topLeft, stride, tileWidth, tileHeight, (byte) p2r, (byte) p2sec, residuals);
        double cost = entropyCost(histogram, residuals);
        if (((byte) p2r & 0xff) == (curTileMode.blueFactor & 0xff)) {
            cost -= 3.0;
        }
        if (((byte) p2r & 0xff) == (prevTileMode.blueFactor & 0xff)) {
            cost -= 3.0;
        }

        if (((byte) p2sec & 0xff) == (curTileMode.blueSecondFactor & 0xff)) {
            cost -= 3.0;
        }
        if (((byte) p2sec & 0xff) == (prevTileMode.blueSecondFactor & 0xff)) {
            cost -= 3.0;
        }
        if (p2r == 0) {
            cost -= 3.0;
        }
        if (p2sec == 0) {
            cost -= 3.0;
        }
        return cost;
    }

    /**
     * Red counterpart of estimateCost with a single factor. A value of -1 matches a stored factor
     * of 255 because only low bytes are compared.
     */
    private double estimateCost1D(int topLeft, int stride, int tileWidth, int tileHeight, PredictorModes curTileMode, PredictorModes prevTileMode, int color, int[] histogram) {
        byte pred = (byte) color;
        int[] r = new int[256];
        double cost;
        PixelOps.collectRedHistogram(source.getPixels(), topLeft, stride, tileWidth, tileHeight, pred, r);
        cost = entropyCost(histogram, r);
        if ((pred & 0xff) == (curTileMode.redFactor & 0xff)) {
            cost -= 3.0;
        }
        if ((pred & 0xff) == (prevTileMode.redFactor & 0xff)) {
            cost -= 3.0;
        }
        if (color == 0) {
            cost -= 3.0;
        }
        return cost;
    }

    /**
     * Sums the combined entropy of the candidate histogram t2 against the accumulated t1 with a
     * bonus for residuals near zero.
     */
    private double entropyCost(int[] t1, int[] t2) {
        final double decayAccuracy = 2.4;  // for decayArray
        final double minDifference = 3.0;
        return PixelOps.combinedEntropy(t2, t1) +
                windowedCost(t2, (int) minDifference, decayAccuracy);
    }

    /**
     * Weights bin 0 by bounds and each pair of bins ±ci (ci 1..15, wrapping at 256) by
     * decay*0.6^(ci-1), then negates and scales by 0.1. For example, with bounds 3 and decay 2.4,
     * the weights are 3, 2.4, 1.44, and so on. The array needs 256 entries, and the result is
     * narrowed to float precision.
     */
    private double windowedCost(int[] t, int bounds, double decay) {
        final int delta = 16;
        final double  rate = 0.6;
        double sum = (double) bounds * t[0];
        int ci = 1;
        for (; ci < delta; ++ci) {
            sum += decay * (t[ci] + t[256 - ci]);
            decay *= rate;
        }
        return (float)(-0.1 * sum);
    }


    /**
     * Adds a near-zero bonus (bounds 1, decay 0.94) and combined entropy for each of the 4
     * channels, then passes the sum through MathUtil.round before it is compared in
     * findBestPredictorMode.
     */
    private double totalCost(int[][] h1, int[][] h2) {
        double diff = 0;
        for (int i = 0; i < 4; ++i) {
            final double decayAccuracy = 0.94;  // for decayArray.
            diff = diff + windowedCost(h2[i], (int) 1, decayAccuracy)
                    + PixelOps.combinedEntropy(h2[i], h1[i]);
        }
        return MathUtil.round(diff, 6);
    }

    private void encodeBlocks(int width, int height, int bits, boolean systemDefaultOnly) {
        final int tsize = 1 << bits;
        final int xtiles = BlockMath.subSampleSize(width, bits);
        final int ytiles = BlockMath.subSampleSize(height, bits);
        final int systemDefaultPredictor = 11;  // default predictor for each tile.
        int predictor, ntiles = 0;
        // pixels keeps the last row of the previous tile row at prevRow and the current tile row from curRow on.
        int ystart = 0, yend = 0, y = 0, prevRow = 0, curRow = width;
        int histo[][] = new int[4][];
        for (int i = 0; i < histo.length; i++)
            histo[i] = new int[256];
        for (int ty = 0; ty < ytiles; ++ty) {
            ystart = ty * tsize;
            // Row count for this tile row; the last tile row takes whatever remains of the height.
            yend = (ty < ytiles - 1) ? tsize : height - ystart;
            // Saves the last row of the previous tile row to the front of the buffer before the
            // next copy overwrites it. predictPixels reads that row as the row above a tile's
            // first row.
            if (ty > 0)
                SystemArray.copyRange(SystemArray.wrap(pixels), curRow + (tsize - 1) * width, SystemArray.wrap(pixels), prevRow, width);
            // Copies the whole tile row of original pixels before any tile in it is replaced by
            // residuals.
            SystemArray.copyRange(SystemArray.wrap(source.getPixels()), ystart * width, SystemArray.wrap(pixels), curRow, yend * width);
            for (int tx = 0; tx < xtiles; ++tx) {
                int xstart = tx * tsize;
                int xend = (xstart + tsize) > width ? width : (xstart + tsize);

                predictor = systemDefaultOnly ? systemDefaultPredictor
                        : findBestPredictorMode(width, height, tx, ty, bits, histo);
                // Stores the predictor index in bits 8..15 with 0xff in the top byte. For example,
                // predictor 11 becomes 0xff000b00.
                blockModes[ty * xtiles + tx] = (int) ((long)(0xff000000 | ((predictor & 0xffffff) << 8)) & 0xffffffffL);
                // Residuals go into the source only after the choice, so the histogram update
                // below counts this tile's coded values.
                predictPixels(width, height, tx, ty, bits, predictor);

                // accumulate residual histogram.
                y = ystart;
                for (int yn = 0; yn < tsize; ++yn) {
                    if (y >= height)
                        break;
                    for (int x = xstart; x < xend; ++x) {
                        int idx = y * width + x;
                        countPixel(histo, source.getPixels()[idx]);
                    }
                    ++y;
                }
                ++ntiles;
            }
        }
    }

    /**
     * Counts each byte of the pixel into its own 256-bin histogram, top byte first. Masking
     * through long keeps the top byte from sign-extending. For example, 0xff000b00 increments bins
     * 255, 0, 11 and 0.
     */
    private void countPixel(int[][] values, int pixel) {
        ++ values[0][(int) (((long)pixel & 0xffffffffL) >> 24)];
        ++ values[1][((int) (((long)pixel & 0xffffffffL)) >> 16) & 0xff];
        ++ values[2][((int) (((long)pixel & 0xffffffffL)) >> 8) & 0xFF];
        ++ values[3][((int) (((long)pixel & 0xffffffffL))) & 0xFF];
    }
}
