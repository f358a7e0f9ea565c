/*
 * Keeps a frame's loop-filter type, level and sharpness, and supplies the static steps that
 * rebuild and smooth luma and chroma pixels in place. inverseWalsh and inverseWalshDcOnly fill
 * coefficient 0 of the sixteen luma blocks, which ResidualAdder.addDcBlock and addFullBlock later
 * read, so they must run first. filterSimple and filterNormal take level, interior limit and
 * inner-edge flag from a HuffmanGroup. They filter the left macroblock edge, then inner vertical
 * edges, then the top edge, then inner horizontal edges, so each pass sees the pixels the previous
 * one changed.
 */
package com.belvovio.watermark.internal.video.vp8;

import com.belvovio.watermark.internal.components.graphics.imaging.formats.pixels.Vp8Picture;

/**
 * The loop-filter settings of a frame header (RFC 6386, section 9.6: filter type, level and
 * sharpness), the filters themselves (section 15), and the inverse Walsh-Hadamard transform that
 * spreads the second-order block over the DC coefficients of the luma blocks (section 14.3).
 */
class Segmentation {
    /**
     * These fields are only stored and returned here; the filters below read their level and limit
     * from the HuffmanGroup instead.
     */
    private boolean simpleFilter;
    private byte filterLevel;
    private byte sharpness;

    boolean isSimpleFilter() {
        return simpleFilter;
    }

    void setSimpleFilter(boolean value) {
        simpleFilter = value;
    }

    byte getFilterLevel() {
        return filterLevel;
    }

    void setFilterLevel(byte value) {
        filterLevel = value;
    }

    byte getSharpness() {
        return sharpness;
    }

    void setSharpness(byte value) {
        sharpness = value;
    }

    /**
     * Inverse Walsh-Hadamard transform of the 16 second-order coefficients into coefficient 0 of
     * the 4x4 luma blocks (blocks[row][column]); the second-order coefficients are cleared.
     */
    static void inverseWalsh(short[][][] blocks, short[] dc) {
        // The first pass combines the column entries i, 4+i, 8+i and 12+i; the second pass then
        // works along each row of tmp.
        int[] tmp = new int[16];
        for (int i = 0; i < 4; i++) {
            int a1 = dc[i] + dc[12 + i];
            int b1 = dc[4 + i] + dc[8 + i];
            int c1 = dc[4 + i] - dc[8 + i];
            int d1 = dc[i] - dc[12 + i];
            tmp[i] = a1 + b1;
            tmp[4 + i] = c1 + d1;
            tmp[8 + i] = a1 - b1;
            tmp[12 + i] = d1 - c1;
        }
        for (int i = 0; i < 4; i++) {
            int row = 4 * i;
            int a1 = tmp[row] + tmp[row + 3];
            int b1 = tmp[row + 1] + tmp[row + 2];
            int c1 = tmp[row + 1] - tmp[row + 2];
            int d1 = tmp[row] - tmp[row + 3];
            // The +3 before the shift rounds; a row sum of 37 gives (37 + 3) >> 3 = 5.
            blocks[i][0][0] = (short) ((a1 + b1 + 3) >> 3);
            blocks[i][1][0] = (short) ((c1 + d1 + 3) >> 3);
            blocks[i][2][0] = (short) ((a1 - b1 + 3) >> 3);
            blocks[i][3][0] = (short) ((d1 - c1 + 3) >> 3);
        }
        // Clearing dc leaves the array zeroed for the next macroblock's second-order block.
        java.util.Arrays.fill(dc, (short) 0);
    }

    /** The same transform when only the first second-order coefficient is non-zero. */
    static void inverseWalshDcOnly(short[][][] blocks, short[] dc) {
        // With dc[0] = 100 every block gets (100 + 3) >> 3 = 12, matching the full transform when
        // the other 15 inputs are zero.
        short value = (short) ((dc[0] + 3) >> 3);
        dc[0] = 0;
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 4; x++) {
                blocks[y][x][0] = value;
            }
        }
    }

    /** The simple filter over the luma edges of one macroblock (section 15.2). */
    static void filterSimple(Vp8Picture frame, int offset, HuffmanGroup grp, int mbCol, int mbRow) {
        int level = grp.getLevel() & 0xFF;
        // Level 0 turns filtering off for this macroblock, so no pixel is read or written.
        if (level == 0) {
            return;
        }
        int interior = grp.getLimit() & 0xFF;
        // With level 10 and interior 3, mbLimit is (12) * 2 + 3 = 27 and subLimit is 10 * 2 + 3 =
        // 23, so macroblock edges tolerate larger steps.
        int mbLimit = (level + 2) * 2 + interior;
        int subLimit = level * 2 + interior;
        byte[] y = frame.getPlanes()[0];
        int stride = frame.getStrides()[0];
        boolean inner = grp.getInnerFilter() != 0;
        // The left edge is filtered only when a macroblock lies to the left, because simpleEdge
        // reads two pixels before the edge.
        if (mbCol > 0) {
            simpleEdge(y, offset, 1, stride, 16, mbLimit);
        }
        if (inner) {
            for (int x = 4; x < 16; x += 4) {
                simpleEdge(y, offset + x, 1, stride, 16, subLimit);
            }
        }
        if (mbRow > 0) {
            simpleEdge(y, offset, stride, 1, 16, mbLimit);
        }
        if (inner) {
            for (int r = 4; r < 16; r += 4) {
                simpleEdge(y, offset + r * stride, stride, 1, 16, subLimit);
            }
        }
    }

    /**
     * The normal filter over the luma and chroma edges of one macroblock (section 15.3); offsets
     * holds the Y, U and V positions of the macroblock. The high edge variance threshold depends on
     * the frame type (section 15.3).
     */
    static void filterNormal(Vp8Picture frame, int[] offsets, HuffmanGroup grp, int mbCol, int mbRow, boolean keyFrame) {
        int level = grp.getLevel() & 0xFF;
        if (level == 0) {
            return;
        }
        int interior = grp.getLimit() & 0xFF;
        int mbLimit = (level + 2) * 2 + interior;
        int subLimit = level * 2 + interior;
        int hevThreshold;
        if (keyFrame) {
            // Key frames use a lower threshold: level 20 gives 1 on a key frame and 2 otherwise.
            hevThreshold = level >= 40 ? 2 : (level >= 15 ? 1 : 0);
        } else {
            hevThreshold = level >= 40 ? 3 : (level >= 20 ? 2 : (level >= 15 ? 1 : 0));
        }
        boolean inner = grp.getInnerFilter() != 0;
        for (int plane = 0; plane < 3; plane++) {
            byte[] p = frame.getPlanes()[plane];
            int stride = frame.getStrides()[plane];
            // Chroma planes are 8 pixels wide, so their only inner edge is at 4.
            int size = plane == 0 ? 16 : 8;
            int offset = offsets[plane];
            if (mbCol > 0) {
                normalEdge(p, offset, 1, stride, size, mbLimit, interior, hevThreshold, true);
            }
            if (inner) {
                for (int x = 4; x < size; x += 4) {
                    normalEdge(p, offset + x, 1, stride, size, subLimit, interior, hevThreshold, false);
                }
            }
            if (mbRow > 0) {
                normalEdge(p, offset, stride, 1, size, mbLimit, interior, hevThreshold, true);
            }
            if (inner) {
                for (int r = 4; r < size; r += 4) {
                    normalEdge(p, offset + r * stride, stride, 1, size, subLimit, interior, hevThreshold, false);
                }
            }
        }
    }

    // step crosses the edge (1 for a vertical edge, stride for a horizontal one); along walks it.
    private static void simpleEdge(byte[] p, int offset, int step, int along, int count, int edgeLimit) {
        for (int i = 0; i < count; i++) {
            int q = offset + i * along;
            int p1 = u2s(p[q - 2 * step]);
            int p0 = u2s(p[q - step]);
            int q0 = u2s(p[q]);
            int q1 = u2s(p[q + step]);
            // For p1 = 12, p0 = 10, q0 = 0, q1 = 2 the measure is 20 + 5 = 25, which passes a
            // limit of 27 but not 23.
            if (Math.abs(p0 - q0) * 2 + (Math.abs(p1 - q1) >> 1) <= edgeLimit) {
                commonAdjust(true, p, q, step, p1, p0, q0, q1);
            }
        }
    }

    private static void normalEdge(byte[] p, int offset, int step, int along, int count, int edgeLimit, int interior, int hevThreshold, boolean macroblockEdge) {
        for (int i = 0; i < count; i++) {
            int q = offset + i * along;
            int p3 = u2s(p[q - 4 * step]);
            int p2 = u2s(p[q - 3 * step]);
            int p1 = u2s(p[q - 2 * step]);
            int p0 = u2s(p[q - step]);
            int q0 = u2s(p[q]);
            int q1 = u2s(p[q + step]);
            int q2 = u2s(p[q + 2 * step]);
            int q3 = u2s(p[q + 3 * step]);
            // A pixel line is skipped when the edge step exceeds its limit or any neighbouring
            // pair on either side differs by more than interior.
            if (Math.abs(p0 - q0) * 2 + (Math.abs(p1 - q1) >> 1) > edgeLimit
                    || Math.abs(p3 - p2) > interior || Math.abs(p2 - p1) > interior || Math.abs(p1 - p0) > interior
                    || Math.abs(q3 - q2) > interior || Math.abs(q2 - q1) > interior || Math.abs(q1 - q0) > interior) {
                continue;
            }
            // High edge variance limits the change to p0 and q0 with the outer taps included.
            boolean hev = Math.abs(p1 - p0) > hevThreshold || Math.abs(q1 - q0) > hevThreshold;
            if (macroblockEdge) {
                if (hev) {
                    commonAdjust(true, p, q, step, p1, p0, q0, q1);
                } else {
                    // The weights 27, 18 and 9 over 128 spread w over three pixels each side; w =
                    // 64 gives (1728 + 63) >> 7 = 13 for p0 and q0.
                    int w = c(c(p1 - q1) + 3 * (q0 - p0));
                    int a = c((27 * w + 63) >> 7);
                    p[q] = s2u(q0 - a);
                    p[q - step] = s2u(p0 + a);
                    a = c((18 * w + 63) >> 7);
                    p[q + step] = s2u(q1 - a);
                    p[q - 2 * step] = s2u(p1 + a);
                    a = c((9 * w + 63) >> 7);
                    p[q + 2 * step] = s2u(q2 - a);
                    p[q - 3 * step] = s2u(p2 + a);
                }
            } else {
                // On inner edges p1 and q1 move by half the q0 adjustment, rounded, only when
                // variance is low.
                int a = (commonAdjust(hev, p, q, step, p1, p0, q0, q1) + 1) >> 1;
                if (!hev) {
                    p[q + step] = s2u(q1 - a);
                    p[q - 2 * step] = s2u(p1 + a);
                }
            }
        }
    }

    private static int commonAdjust(boolean useOuterTaps, byte[] p, int q, int step, int p1, int p0, int q0, int q1) {
        // For q0 - p0 = -10 without outer taps, a = -30, b = (-27) >> 3 = -4 and a = (-26) >> 3 =
        // -4, so q0 rises by 4 and p0 falls by 4.
        int a = c((useOuterTaps ? c(p1 - q1) : 0) + 3 * (q0 - p0));
        int b = c(a + 3) >> 3;
        a = c(a + 4) >> 3;
        p[q] = s2u(q0 - a);
        p[q - step] = s2u(p0 + b);
        return a;
    }

    private static int u2s(byte v) {
        // Pixels become signed values around zero: byte 200 maps to 72.
        return (v & 0xFF) - 128;
    }

    private static byte s2u(int v) {
        return (byte) (c(v) + 128);
    }

    private static int c(int v) {
        // Every intermediate filter value is kept within the signed byte range -128 to 127.
        return v < -128 ? -128 : (v > 127 ? 127 : v);
    }
}
