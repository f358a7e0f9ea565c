/*
 * Writes the predicted pixels of one macroblock into the planes of the frame being decoded, at the
 * offsets the caller passes in dst for Y, U and V. predictIntra collects the row above and the
 * column to the left through aboveRow and leftColumn. It then fills the block with predictBlock,
 * or with predictSubblocks in mode 4, which adds each 4x4 block's residue from the decoder's
 * per-thread state before the next block reads it. predictInter looks up the reference picture by
 * the macroblock's reference index and runs interpolate over luma and both chroma planes.
 * Neighbours above and to the left must already be reconstructed.
 */
package com.belvovio.watermark.internal.video.vp8;

import com.belvovio.watermark.internal.components.graphics.imaging.formats.pixels.Vp8Picture;

/**
 * Builds the prediction of a macroblock in the frame being decoded: intra prediction from its
 * decoded neighbours (RFC 6386, section 12), adding the residue of each 4x4 luma block as it goes
 * for per-sub-block prediction, and inter prediction from a reference frame with the six-tap or
 * bilinear interpolation filters (section 18). Pixels outside the frame follow the specification:
 * 127 above the top row, 129 left of the left column, and reference frames extended by their edge
 * pixels. With the loop filter on, the row above is taken from the unfiltered copy of the bottom
 * rows of the macroblocks above (32 bytes each: Y, U, V).
 */
class Reconstructor {
    /**
     * Six-tap filters indexed by the eighth-pixel fraction 0 to 7; each row's taps add up to 128,
     * so (sum + 64) >> 7 scales back with rounding. Luma only reaches the even rows.
     */
    private static final int[][] SIX_TAP = {
            {0, 0, 128, 0, 0, 0}, {0, -6, 123, 12, -1, 0}, {2, -11, 108, 36, -8, 1}, {0, -9, 93, 50, -6, 0},
            {3, -16, 77, 77, -16, 3}, {0, -6, 50, 93, -9, 0}, {1, -8, 36, 108, -11, 2}, {0, -1, 12, 123, -6, 0}
    };
    /**
     * Two-tap filters on the same eighth-pixel index; the weights add up to 128 and are never
     * negative, so results stay in 0 to 255 without clamping.
     */
    private static final int[][] BILINEAR = {
            {128, 0}, {112, 16}, {96, 32}, {80, 48}, {64, 64}, {48, 80}, {32, 96}, {16, 112}
    };

    private final int mbCols;
    private final int mbRows;
    private final Vp8Picture[] refFrames;
    private final Segmentation segmentation;
    /**
     * Chooses the filters: 0 uses six-tap, any other value bilinear, and 3 also drops the fraction
     * of chroma vectors.
     */
    private final int profile;
    /**
     * Saved unfiltered bottom rows, one entry per macroblock column shifted by one: entry mbX + 1
     * is the macroblock above, mbX the one above-left and mbX + 2 the one above-right; each holds
     * Y at 0 to 15, U at 16 to 23, V at 24 to 31.
     */
    private final byte[][] mbRowData;

    Reconstructor(int mbCols, int mbRows, boolean loopFilterOn, Vp8Picture[] refFrames, Segmentation segmentation, int profile, byte[][] mbRowData) {
        this.mbCols = mbCols;
        this.mbRows = mbRows;
        this.refFrames = refFrames;
        this.segmentation = segmentation;
        this.profile = profile;
        this.mbRowData = mbRowData;
    }

    /**
     * dst holds the offset of the macroblock's top-left pixel in each of the three planes; the
     * prediction overwrites those pixels.
     */
    void predictIntra(Vp8Picture frame, int[] dst, MacroblockInfo[] data, int mbIdx, int mbX, int mbY) {
        MacroblockInfo mb = data[mbIdx];
        byte[] y = frame.getPlanes()[0];
        int yStride = frame.getStrides()[0];
        // above[0] is the top-left pixel, above[1..16] the row above, above[17..20] the 4 after it
        int[] above = aboveRow(y, yStride, dst[0], 16, 0, mbX, mbY, true);
        int[] left = leftColumn(y, yStride, dst[0], 16, mbX);
        // Mode 4 predicts each 4x4 luma block on its own; modes 0 to 3 predict the whole 16x16
        // block at once.
        if (mb.getMode() == 4) {
            predictSubblocks(y, yStride, dst[0], above, left, mb);
        } else {
            predictBlock(y, yStride, dst[0], 16, mb.getMode(), above, left, mbX > 0, mbY > 0);
        }
        for (int plane = 1; plane < 3; plane++) {
            byte[] p = frame.getPlanes()[plane];
            int stride = frame.getStrides()[plane];
            // Chroma reads its saved row at offset 16 for U and 24 for V, and gets no above-right
            // pixels.
            int[] a = aboveRow(p, stride, dst[plane], 8, plane == 1 ? 16 : 24, mbX, mbY, false);
            int[] l = leftColumn(p, stride, dst[plane], 8, mbX);
            predictBlock(p, stride, dst[plane], 8, mb.getUvMode(), a, l, mbX > 0, mbY > 0);
        }
    }

    void predictInter(Vp8Picture frame, int[] dst, MacroblockInfo[] data, int mbIdx, int mbX, int mbY) {
        MacroblockInfo mb = data[mbIdx];
        Vp8Picture ref = refFrames[mb.getRefFrame()];
        // Frame size in whole macroblocks; reference reads beyond it repeat the edge pixels.
        int width = mbCols * 16;
        int height = mbRows * 16;
        byte[] yRef = ref.getPlanes()[0];
        int yRefStride = ref.getStrides()[0];
        byte[] y = frame.getPlanes()[0];
        int yStride = frame.getStrides()[0];
        // Mode 7 carries one vector per 4x4 luma block instead of one for the macroblock.
        boolean split = mb.getMode() == 7;
        if (!split) {
            IntPair mv = mb.getMv();
            // Vectors are in quarter pixels: >> 2 gives the whole part, flooring negatives, and (v
            // & 3) * 2 the fraction in eighths; x = -5 gives -2 with fraction 6, that is -1.25
            // pixels.
            interpolate(yRef, yRefStride, width, height, y, dst[0], yStride,
                    mbX * 16 + (mv.getX() >> 2), mbY * 16 + (mv.getY() >> 2), (mv.getX() & 3) * 2, (mv.getY() & 3) * 2, 16, 16);
        } else {
            for (int i = 0; i < 16; i++) {
                IntPair mv = mb.getMvs()[i];
                int bx = (i & 3) * 4;
                int by = (i >> 2) * 4;
                // Block i sits at column (i & 3) * 4 and row (i >> 2) * 4 of the macroblock; block
                // 6 starts 8 pixels right and 4 down.
                interpolate(yRef, yRefStride, width, height, y, dst[0] + by * yStride + bx, yStride,
                        mbX * 16 + bx + (mv.getX() >> 2), mbY * 16 + by + (mv.getY() >> 2), (mv.getX() & 3) * 2, (mv.getY() & 3) * 2, 4, 4);
            }
        }
        // Clearing the low three bits drops the chroma fraction: 13 becomes 8 and -3 becomes -8,
        // both whole pixels.
        int fullPixelMask = profile == 3 ? ~7 : ~0;
        for (int plane = 1; plane < 3; plane++) {
            byte[] pRef = ref.getPlanes()[plane];
            int refStride = ref.getStrides()[plane];
            byte[] p = frame.getPlanes()[plane];
            int stride = frame.getStrides()[plane];
            if (!split) {
                // a luma vector in quarter pixels is the chroma vector in eighth pixels
                IntPair mv = mb.getMv();
                // For x = 13 the chroma block moves 13 >> 3 = 1 pixel with fraction 13 & 7 = 5.
                int mx = mv.getX() & fullPixelMask;
                int my = mv.getY() & fullPixelMask;
                interpolate(pRef, refStride, width / 2, height / 2, p, dst[plane], stride,
                        mbX * 8 + (mx >> 3), mbY * 8 + (my >> 3), mx & 7, my & 7, 8, 8);
            } else {
                for (int cy = 0; cy < 2; cy++) {
                    for (int cx = 0; cx < 2; cx++) {
                        // the average of the four luma vectors over this chroma block
                        int first = cy * 8 + cx * 2;
                        // For cy = 1 and cx = 1, first is 10, so blocks 10, 11, 14 and 15 are
                        // averaged.
                        int mx = average(mb.getMvs(), first, true) & fullPixelMask;
                        int my = average(mb.getMvs(), first, false) & fullPixelMask;
                        interpolate(pRef, refStride, width / 2, height / 2, p, dst[plane] + cy * 4 * stride + cx * 4, stride,
                                mbX * 8 + cx * 4 + (mx >> 3), mbY * 8 + cy * 4 + (my >> 3), mx & 7, my & 7, 4, 4);
                    }
                }
            }
        }
    }

    /**
     * Averages the x or y components of the 2x2 luma blocks starting at first, giving a chroma
     * vector in eighth pixels.
     */
    private static int average(IntPair[] mvs, int first, boolean horizontal) {
        int sum = 0;
        int[] blocks = {first, first + 1, first + 4, first + 5};
        for (int b : blocks) {
            sum += horizontal ? mvs[b].getX() : mvs[b].getY();
        }
        // the sum in eighth luma pixels, rounded half away from zero, over 8
        int temp = 2 * sum + 4 + (sum < 0 ? -8 : 0);
        // Integer division truncates toward zero, which with the -8 above rounds away from zero:
        // sum 7 gives 18 / 8 = 2 (1.75 rounded), sum -6 gives -16 / 8 = -2 (-1.5 rounded).
        return temp / 8;
    }

    // Two passes of the six-tap (profile 0) or bilinear filter; source pixels outside the
    // width x height frame repeat its edge pixels.
    private void interpolate(byte[] src, int srcStride, int width, int height, byte[] dst, int dstOffset, int dstStride,
                             int x0, int y0, int fx, int fy, int w, int h) {
        boolean sixTap = profile == 0;
        // The six-tap filter reads 2 pixels before and 3 after the one it centres on; bilinear
        // reads only the next one.
        int before = sixTap ? 2 : 0;
        int after = sixTap ? 3 : 1;
        // The first pass filters extra rows so the vertical pass has its taps: 16 rows of output
        // need 21 with six taps.
        int rows = h + before + after;
        int[] temp = new int[rows * w];
        for (int r = 0; r < rows; r++) {
            // Clamping the row into the frame repeats the top or bottom edge row for reads beyond
            // it.
            int sy = clamp(y0 + r - before, height - 1);
            int rowBase = sy * srcStride;
            for (int c = 0; c < w; c++) {
                int sx = x0 + c;
                int v;
                if (fx == 0) {
                    v = src[rowBase + clamp(sx, width - 1)] & 0xFF;
                } else if (sixTap) {
                    int[] f = SIX_TAP[fx];
                    int sum = 0;
                    for (int t = 0; t < 6; t++) {
                        sum += f[t] * (src[rowBase + clamp(sx + t - 2, width - 1)] & 0xFF);
                    }
                    // Negative taps can take the scaled sum below 0 or above 255, hence the clamp.
                    v = clampByte((sum + 64) >> 7);
                } else {
                    int[] f = BILINEAR[fx];
                    v = (f[0] * (src[rowBase + clamp(sx, width - 1)] & 0xFF)
                            + f[1] * (src[rowBase + clamp(sx + 1, width - 1)] & 0xFF) + 64) >> 7;
                }
                temp[r * w + c] = v;
            }
        }
        for (int r = 0; r < h; r++) {
            int out = dstOffset + r * dstStride;
            for (int c = 0; c < w; c++) {
                int v;
                int center = (r + before) * w + c;
                if (fy == 0) {
                    v = temp[center];
                } else if (sixTap) {
                    int[] f = SIX_TAP[fy];
                    int sum = 0;
                    for (int t = 0; t < 6; t++) {
                        sum += f[t] * temp[center + (t - 2) * w];
                    }
                    v = clampByte((sum + 64) >> 7);
                } else {
                    int[] f = BILINEAR[fy];
                    // Bilinear mixes each row with the one below it, which the single extra row at
                    // the end provides.
                    v = (f[0] * temp[center] + f[1] * temp[center + w] + 64) >> 7;
                }
                dst[out + c] = (byte) v;
            }
        }
    }

    // The top-left pixel, the size pixels above and, for luma, the 4 above and to the right.
    private int[] aboveRow(byte[] plane, int stride, int offset, int size, int rowDataOffset, int mbX, int mbY, boolean luma) {
        int[] above = new int[size + 5];
        // On the top row of macroblocks every entry, top-left and above-right included, is 127.
        if (mbY == 0) {
            java.util.Arrays.fill(above, 127);
            return above;
        }
        // The rows are saved while the frame's loop filter runs (its level is not 0; the decoder
        // builds this reconstructor before it settles its own flag); the simple filter leaves
        // chroma alone, so only luma rows are saved for it.
        boolean saved = segmentation.getFilterLevel() != 0 && mbRowData != null && (luma || !segmentation.isSimpleFilter());
        for (int i = 0; i < size; i++) {
            above[1 + i] = saved ? mbRowData[mbX + 1][rowDataOffset + i] & 0xFF : plane[offset - stride + i] & 0xFF;
        }
        if (mbX == 0) {
            above[0] = 129;
        } else {
            // The last saved pixel of the above-left macroblock's row for this plane, or the frame
            // pixel above and left.
            above[0] = saved ? mbRowData[mbX][rowDataOffset + size - 1] & 0xFF : plane[offset - stride - 1] & 0xFF;
        }
        for (int i = 0; i < 4; i++) {
            if (!luma || mbX >= mbCols - 1) {
                // at the right edge of the frame the row above is extended by its last pixel
                above[1 + size + i] = above[size];
            } else {
                above[1 + size + i] = saved ? mbRowData[mbX + 2][i] & 0xFF : plane[offset - stride + size + i] & 0xFF;
            }
        }
        return above;
    }

    private static int[] leftColumn(byte[] plane, int stride, int offset, int size, int mbX) {
        int[] left = new int[size];
        for (int i = 0; i < size; i++) {
            left[i] = mbX == 0 ? 129 : plane[offset + i * stride - 1] & 0xFF;
        }
        return left;
    }

    // DC (0), vertical (1), horizontal (2) and TrueMotion (3) prediction of a size x size block.
    private static void predictBlock(byte[] p, int stride, int offset, int size, int mode, int[] above, int[] left,
                                     boolean hasLeft, boolean hasAbove) {
        // shift is log2(size) - 1, so shift + 2 is log2 of 2 * size and shift + 1 is log2 of size.
        int shift = size == 16 ? 3 : 2;
        int dc = 128;
        if (mode == 0) {
            int sum = 0;
            if (hasAbove && hasLeft) {
                for (int i = 0; i < size; i++) {
                    sum += above[1 + i] + left[i];
                }
                // Both sides give 2 * size values; for 16 that is (sum + 16) >> 5, their rounded
                // mean.
                dc = (sum + size) >> (shift + 2);
            } else if (hasAbove || hasLeft) {
                for (int i = 0; i < size; i++) {
                    sum += hasAbove ? above[1 + i] : left[i];
                }
                // One side gives size values; for 8 that is (sum + 4) >> 3.
                dc = (sum + (size >> 1)) >> (shift + 1);
            }
        }
        for (int r = 0; r < size; r++) {
            int row = offset + r * stride;
            for (int c = 0; c < size; c++) {
                int v;
                switch (mode) {
                    case 1:
                        v = above[1 + c];
                        break;
                    case 2:
                        v = left[r];
                        break;
                    case 3:
                        // TrueMotion adds the vertical and horizontal gradients around the
                        // top-left pixel and clamps to 0 to 255.
                        v = clampByte(left[r] + above[1 + c] - above[0]);
                        break;
                    default:
                        v = dc;
                        break;
                }
                p[row + c] = (byte) v;
            }
        }
    }

    // Per-sub-block prediction (section 12.3); each block's residue is added before the next
    // block is predicted from it.
    private void predictSubblocks(byte[] p, int stride, int offset, int[] mbAbove, int[] mbLeft, MacroblockInfo mb) {
        // The decoder's per-thread state holds this macroblock's coefficients and per-block
        // non-zero counts, so it must be filled before prediction.
        DecodeContext state = Vp8FrameDecoder.getThreadState();
        int[] a = new int[9];
        int[] l = new int[4];
        for (int by = 0; by < 4; by++) {
            for (int bx = 0; bx < 4; bx++) {
                int origin = offset + by * 4 * stride + bx * 4;
                // a[0] top-left, a[1..8] the eight pixels above
                for (int i = 0; i < 9; i++) {
                    int col = bx * 4 - 1 + i;
                    // Sub-blocks in the top row take all nine pixels, above-right ones included,
                    // from the macroblock's row above.
                    if (by == 0) {
                        a[i] = mbAbove[1 + col];
                    } else if (col < 0) {
                        a[i] = mbLeft[by * 4 - 1];
                    } else if (col >= 16 || (bx == 3 && i >= 5)) {
                        a[i] = mbAbove[1 + 16 + (col - 16)];
                    } else {
                        // Otherwise the frame pixels above, already predicted with their residue
                        // added, since blocks run in raster order.
                        a[i] = p[origin - stride + (i - 1)] & 0xFF;
                    }
                }
                for (int i = 0; i < 4; i++) {
                    l[i] = bx == 0 ? mbLeft[by * 4 + i] : p[origin + i * stride - 1] & 0xFF;
                }
                predictSubblock(p, stride, origin, mb.getIntraModes()[by * 4 + bx], a, l);
                int count = state.getNonZeroCounts()[by][bx];
                // A count of 1 adds the DC-only residue; 0 adds nothing, leaving the prediction as
                // it is.
                if (count == 1) {
                    Vp8FrameDecoder.residualAdder.addDcBlock(p, origin, state.getHuffmanGroupsCodes()[by][bx], stride);
                } else if (count > 1) {
                    Vp8FrameDecoder.residualAdder.addFullBlock(p, origin, state.getHuffmanGroupsCodes()[by][bx], stride);
                }
            }
        }
    }

    /**
     * Builds the 4x4 prediction in b, at row times 4 plus column, then copies it into p at origin.
     */
    private static void predictSubblock(byte[] p, int stride, int origin, int mode, int[] a, int[] l) {
        int top = a[0];
        // e: left column bottom to top, top-left, then the four above (section 12.3)
        int[] e = {l[3], l[2], l[1], l[0], top, a[1], a[2], a[3], a[4]};
        int[] b = new int[16];
        switch (mode) {
            case 2: { // B_DC_PRED
                // The rounded mean of the four pixels above and the four to the left: (sum + 4) >>
                // 3.
                int v = 4;
                for (int i = 0; i < 4; i++) {
                    v += a[1 + i] + l[i];
                }
                java.util.Arrays.fill(b, v >> 3);
                break;
            }
            case 9: // B_TM_PRED
                for (int r = 0; r < 4; r++) {
                    for (int c = 0; c < 4; c++) {
                        b[r * 4 + c] = clampByte(l[r] + a[1 + c] - top);
                    }
                }
                break;
            // Each column is the pixel above smoothed with its neighbours; column 3 uses a[5], the
            // first above-right pixel.
            case 0: // B_VE_PRED
                for (int c = 0; c < 4; c++) {
                    int v = avg3(a[c], a[1 + c], a[2 + c]);
                    for (int r = 0; r < 4; r++) {
                        b[r * 4 + c] = v;
                    }
                }
                break;
            case 1: { // B_HE_PRED
                int[] v = {avg3(top, l[0], l[1]), avg3(l[0], l[1], l[2]), avg3(l[1], l[2], l[3]), avg3(l[2], l[3], l[3])};
                for (int r = 0; r < 4; r++) {
                    for (int c = 0; c < 4; c++) {
                        b[r * 4 + c] = v[r];
                    }
                }
                break;
            }
            case 3: // B_LD_PRED
                for (int r = 0; r < 4; r++) {
                    for (int c = 0; c < 4; c++) {
                        int k = r + c;
                        // k = r + c runs 0 to 6 along anti-diagonals; only (3, 3) reaches 6 and
                        // repeats a[8].
                        b[r * 4 + c] = k < 6 ? avg3(a[1 + k], a[2 + k], a[3 + k]) : avg3(a[7], a[8], a[8]);
                    }
                }
                break;
            case 4: // B_RD_PRED
                for (int r = 0; r < 4; r++) {
                    for (int c = 0; c < 4; c++) {
                        // k = 4 - r + c walks e along diagonals: (0, 0) is centred on the top-left
                        // pixel e[4], (3, 0) on l[2] at e[1].
                        int k = 4 - r + c;
                        b[r * 4 + c] = avg3(e[k - 1], e[k], e[k + 1]);
                    }
                }
                break;
            // Each call gives the value for one or two (row, column) cells, taken from e by index.
            case 5: // B_VR_PRED
                set(b, avg3p(e, 2), 3, 0);
                set(b, avg3p(e, 3), 2, 0);
                set(b, avg3p(e, 4), 3, 1, 1, 0);
                set(b, avg2p(e, 4), 2, 1, 0, 0);
                set(b, avg3p(e, 5), 3, 2, 1, 1);
                set(b, avg2p(e, 5), 2, 2, 0, 1);
                set(b, avg3p(e, 6), 3, 3, 1, 2);
                set(b, avg2p(e, 6), 2, 3, 0, 2);
                set(b, avg3p(e, 7), 1, 3);
                set(b, avg2p(e, 7), 0, 3);
                break;
            case 7: { // B_VL_PRED, over the eight pixels above
                int[] av = {a[1], a[2], a[3], a[4], a[5], a[6], a[7], a[8]};
                set(b, avg2(av[0], av[1]), 0, 0);
                set(b, avg3(av[0], av[1], av[2]), 1, 0);
                set(b, avg2(av[1], av[2]), 2, 0, 0, 1);
                set(b, avg3(av[1], av[2], av[3]), 1, 1, 3, 0);
                set(b, avg2(av[2], av[3]), 2, 1, 0, 2);
                set(b, avg3(av[2], av[3], av[4]), 3, 1, 1, 2);
                set(b, avg2(av[3], av[4]), 2, 2, 0, 3);
                set(b, avg3(av[3], av[4], av[5]), 3, 2, 1, 3);
                set(b, avg3(av[4], av[5], av[6]), 2, 3);
                set(b, avg3(av[5], av[6], av[7]), 3, 3);
                break;
            }
            case 6: // B_HD_PRED
                set(b, avg2p(e, 0), 3, 0);
                set(b, avg3p(e, 1), 3, 1);
                set(b, avg2p(e, 1), 2, 0, 3, 2);
                set(b, avg3p(e, 2), 2, 1, 3, 3);
                set(b, avg2p(e, 2), 2, 2, 1, 0);
                set(b, avg3p(e, 3), 2, 3, 1, 1);
                set(b, avg2p(e, 3), 1, 2, 0, 0);
                set(b, avg3p(e, 4), 1, 3, 0, 1);
                set(b, avg3p(e, 5), 0, 2);
                set(b, avg3p(e, 6), 0, 3);
                break;
            // Any mode not matched above, 8 included, predicts from the left column only, filling
            // the lower right with l[3].
            default: // B_HU_PRED (8)
                set(b, avg2(l[0], l[1]), 0, 0);
                set(b, avg3(l[0], l[1], l[2]), 0, 1);
                set(b, avg2(l[1], l[2]), 0, 2, 1, 0);
                set(b, avg3(l[1], l[2], l[3]), 0, 3, 1, 1);
                set(b, avg2(l[2], l[3]), 1, 2, 2, 0);
                set(b, avg3(l[2], l[3], l[3]), 1, 3, 2, 1);
                set(b, l[3], 2, 2, 2, 3);
                set(b, l[3], 3, 0, 3, 1);
                set(b, l[3], 3, 2, 3, 3);
                break;
        }
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                p[origin + r * stride + c] = (byte) b[r * 4 + c];
            }
        }
    }

    // Sets b[row][column] for each (row, column) pair given.
    private static void set(int[] b, int v, int... rowsAndColumns) {
        // Arguments come in pairs: set(b, v, 2, 1, 0, 0) writes v to row 2 column 1 and row 0
        // column 0.
        for (int i = 0; i < rowsAndColumns.length; i += 2) {
            b[rowsAndColumns[i] * 4 + rowsAndColumns[i + 1]] = v;
        }
    }

    private static int avg3p(int[] e, int i) {
        return avg3(e[i - 1], e[i], e[i + 1]);
    }

    private static int avg2p(int[] e, int i) {
        return avg2(e[i], e[i + 1]);
    }

    private static int avg3(int x, int y, int z) {
        // A 1-2-1 weighted mean rounded to nearest: 10, 20, 40 give (10 + 40 + 40 + 2) >> 2 = 23.
        return (x + 2 * y + z + 2) >> 2;
    }

    private static int avg2(int x, int y) {
        return (x + y + 1) >> 1;
    }

    private static int clamp(int v, int max) {
        // Limits an index to 0 to max, so reads outside the frame repeat its edge pixel.
        return v < 0 ? 0 : (v > max ? max : v);
    }

    private static int clampByte(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
