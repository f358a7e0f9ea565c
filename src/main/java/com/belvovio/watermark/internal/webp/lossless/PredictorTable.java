/*
 * Supplies 16 pixel predictors indexed by mode. Each one computes a predicted ARGB value from
 * prev0 and the pixBuf entries at iBuffer - 1, iBuffer and iBuffer + 1. The predictors combine
 * these four pixels by copying, per-byte averaging, per-channel clamped addition and subtraction,
 * or a per-channel distance test. Modes 0, 14 and 15 always give opaque black. The helpers work on
 * packed 32-bit ARGB and treat each byte separately, so no channel carries into its neighbour.
 */
package com.belvovio.watermark.internal.webp.lossless;

import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;

public class PredictorTable {
    /**
     * The array position is the mode. Mode 1 returns prev0; modes 2, 3 and 4 return pixBuf at
     * offsets 0, +1 and -1; modes 5 to 10 average; mode 11 selects; modes 12 and 13 clamp.
     */
    static final Predictor[] predictors = new Predictor[]{
        new Predictor() {
            @Override
            public int predict(int prev0, int[] pixBuf, int iBuffer) {
                return predictBlack(prev0, pixBuf, iBuffer);
            }
        },
        new Predictor() {
            @Override
            public int predict(int prev0, int[] pixBuf, int iBuffer) {
                return predictSelf(prev0, pixBuf, iBuffer);
            }
        },
        new Predictor() {
            @Override
            public int predict(int prev0, int[] pixBuf, int iBuffer) {
                return predictLeft(prev0, pixBuf, iBuffer);
            }
        },
        new Predictor() {
            @Override
            public int predict(int prev0, int[] pixBuf, int iBuffer) {
                return predictTop(prev0, pixBuf, iBuffer);
            }
        },
        new Predictor() {
            @Override
            public int predict(int prev0, int[] pixBuf, int iBuffer) {
                return predictTopRight(prev0, pixBuf, iBuffer);
            }
        },
        new Predictor() {
            @Override
            public int predict(int prev0, int[] pixBuf, int iBuffer) {
                return predictAverage2Top(prev0, pixBuf, iBuffer);
            }
        },
        new Predictor() {
            @Override
            public int predict(int prev0, int[] pixBuf, int iBuffer) {
                return predictAverage2Left(prev0, pixBuf, iBuffer);
            }
        },
        new Predictor() {
            @Override
            public int predict(int prev0, int[] pixBuf, int iBuffer) {
                return predictAverage2TopLeft(prev0, pixBuf, iBuffer);
            }
        },
        new Predictor() {
            @Override
            public int predict(int prev0, int[] pixBuf, int iBuffer) {
                return predictAverage2LeftTop(prev0, pixBuf, iBuffer);
            }
        },
        new Predictor() {
            @Override
            public int predict(int prev0, int[] pixBuf, int iBuffer) {
                return predictAverage2TopRight(prev0, pixBuf, iBuffer);
            }
        },
        new Predictor() {
            @Override
            public int predict(int prev0, int[] pixBuf, int iBuffer) {
                return predictAverageTopLeftTop(prev0, pixBuf, iBuffer);
            }
        },
        new Predictor() {
            @Override
            public int predict(int prev0, int[] pixBuf, int iBuffer) {
                return predictSelect(prev0, pixBuf, iBuffer);
            }
        },
        new Predictor() {
            @Override
            public int predict(int prev0, int[] pixBuf, int iBuffer) {
                return predictClampAddSubFull(prev0, pixBuf, iBuffer);
            }
        },
        new Predictor() {
            @Override
            public int predict(int prev0, int[] pixBuf, int iBuffer) {
                return predictClampAddSubHalf(prev0, pixBuf, iBuffer);
            }
        },
        new Predictor() {
            @Override
            public int predict(int prev0, int[] pixBuf, int iBuffer) {
                return predictBlack(prev0, pixBuf, iBuffer);
            }
        },
        new Predictor() {
            @Override
            public int predict(int prev0, int[] pixBuf, int iBuffer) {
                return predictBlack(prev0, pixBuf, iBuffer);
            }
        }
    };

    /**
     * Returns inputs from 0 to 255 unchanged. Otherwise it reads the top byte of the inverted
     * unsigned value, so a negative input such as -5 gives 0 and an input above 255 such as 300
     * gives 255.
     */
    private static int clamp255(int input) {
        long cs = input & 0xFFFFFFFFL;
        if(cs < 256) {
            return input;
        }
        long sign = ~cs;
        return (int)((sign & 0xFFFFFFFFL) >> 24);
    }

    private static int clampAddSubFull(int c0, int c1, int c2) {
        return clamp255(c0 + c1 - c2);
    }

    /**
     * Java integer division truncates toward zero, so c0 100 and c1 201 give 100 + (-50) = 50
     * before clamping.
     */
    private static int clampAddSubHalf(int c0, int c1) {
        return clamp255(c0 + (c0 - c1) / 2);
    }

    /**
     * Computes a per-byte floor average without carries. The mask clears the low bit of each xor
     * byte, so the shift cannot move that bit into the byte below. Example for one byte: 3 and 6
     * give (5 & 0xFE) >> 1 = 2, plus 3 & 6 = 2, for a result of 4.
     */
    private static int average2(int c0, int c1) {
        return (int) (((c0 ^ c1) & 0xFEFEFEFEL) >> 1) + (c0 & c1);
    }

    /**
     * Weights c1 by half and c0 and c2 by a quarter each, with each step rounded down.
     */
    private static int average3(int c0, int c1, int c2) {
        return average2(average2(c0, c2), c1);
    }

    /**
     * Weights each input by about a quarter, averaging in pairs with each step rounded down.
     */
    private static int average4(int c0, int c1, int c2, int c3) {
        return average2(average2(c0, c1), average2(c2, c3));
    }

    /**
     * Computes a + b - c per channel, clamped to a byte. For one channel, 200 + 100 - 50 gives
     * 250, while 200 + 100 - 10 gives 290 and clamps to 255.
     */
    private static int clampAddSubFullArgb(int a, int b, int c) {
        long aLong = a & 0xFFFFFFFFL;
        long bLong = b & 0xFFFFFFFFL;
        long cLong = c & 0xFFFFFFFFL;

        // The top byte needs no mask because the long holds only 32 bits.
        int c1 = (int)(aLong >> 24);
        int c2 = (int)(bLong >> 24);
        int c3 = (int)(cLong >> 24);
        int a1 = clampAddSubFull(c1, c2, c3);

        c1 = (int) (aLong >> 16) & 0xFF;
        c2 = (int) (bLong >> 16) & 0xFF;
        c3 = (int) (cLong >> 16) & 0xFF;
        int a2 = clampAddSubFull(c1, c2, c3);

        c1 = (int)((aLong >> 8) & 0xFF);
        c2 = (int)((bLong >> 8) & 0xFF);
        c3 = (int)((cLong >> 8) & 0xFF);
        int a3 = clampAddSubFull(c1, c2, c3);

        c1 = (int)(aLong & 0xFF);
        c2 = (int)(bLong & 0xFF);
        c3 = (int)(cLong & 0xFF);
        int a4 = clampAddSubFull(c1, c2, c3);

        return (a1 & 0xFF)<<24 | (a2&0xFF)<<16 | (a3&0xFF)<<8 | (a4&0xFF);
    }

    /**
     * Averages a and b per byte first. Then, per channel, it moves that average half its distance
     * further away from c and clamps the result.
     */
    private static int clampAddSubHalfArgb(int a, int b, int c) {
        int ave = average2(a, b);
        long aLong = ave & 0xFFFFFFFFL;
        long cLong = c & 0xFFFFFFFFL;

        int c1 = (int)(aLong>> 24);
        int c2 = (int)(cLong >> 24);
        int a1 = clampAddSubHalf(c1, c2);

        c1 = (int)((aLong >> 16) & 0xFF);
        c2 = (int)((cLong >> 16) & 0xFF);
        int a2 = clampAddSubHalf(c1, c2);

        c1 = (int)((aLong >> 8) & 0xFF);
        c2 = (int)((cLong >> 8) & 0xFF);
        int a3 = clampAddSubHalf(c1, c2);

        c1 = (int)(aLong & 0xFF);
        c2 = (int)(cLong & 0xFF);
        int a4 = clampAddSubHalf(c1, c2);

        return (a1&0xFF)<<24 | (a2&0xFF)<<16 | (a3&0xFF)<<8 | (a4&0xFF);
    }

    /**
     * Sums |t - tl| - |l - tl| over the channels, because selectDistance receives l's channel as
     * top and t's channel as left.
     */
    private static int selectPredictor(int l, int t, int tl) {
        long lLong = l & 0xFFFFFFFFL;
        long tLong = t & 0xFFFFFFFFL;
        long tlLong = tl & 0xFFFFFFFFL;

        int c1 = (int)(lLong >> 24);
        int c2 = (int)(tLong >> 24);
        int c3 = (int)(tlLong >> 24);
        int a1 = selectDistance(c1, c2, c3);

        c1 = (int) ((lLong >> 16) & 0xFF);
        c2 = (int) ((tLong >> 16) & 0xFF);
        c3 = (int) ((tlLong >> 16) & 0xFF);
        int a2 = selectDistance(c1, c2, c3);

        c1 = (int) ((lLong >> 8) & 0xFF);
        c2 = (int) ((tLong >> 8) & 0xFF);
        c3 = (int) ((tlLong >> 8) & 0xFF);
        int a3 = selectDistance(c1, c2, c3);

        c1 = (int) (lLong & 0xFF);
        c2 = (int) (tLong & 0xFF);
        c3 = (int) (tlLong & 0xFF);
        int a4 = selectDistance(c1, c2, c3);
        // A sum of zero or less returns l, and anything above returns t. With one differing
        // channel where l is 10, t is 100 and tl is 12, the sum is 88 - 2 = 86, so t is returned.
        return (a1 + a2 + a3 + a4 <= 0) ? (int) lLong : (int) tLong;
    }

    private static int selectDistance(int top, int left, int topLeft) {
        int distance = MathUtil.abs(left - topLeft) - MathUtil.abs(top - topLeft);
        return distance;
    }

    private static int predictBlack(int prev0, int[] pixBuf, int bufferIdx) {
        return (int)0xFF000000;
    }

    private static int predictSelf(int prev0, int[] pixBuf, int bufferIdx) {
        return prev0;
    }

    private static int predictAverageTopLeftTop(int prev0, int[] pixBuf, int bufferIdx) {
        return average4(prev0, pixBuf[bufferIdx - 1], pixBuf[bufferIdx + 0], pixBuf[bufferIdx + 1]);
    }

    /**
     * Passes pixBuf[iBuffer] as l, prev0 as t and pixBuf[iBuffer - 1] as tl, so the result is
     * always one of the first two pixels and never a blend.
     */
    private static int predictSelect(int prev0, int[] pixBuf, int bufferIdx) {
        return selectPredictor(pixBuf[bufferIdx + 0], prev0, pixBuf[bufferIdx - 1]);
    }

    /**
     * Computes prev0 + pixBuf[iBuffer] - pixBuf[iBuffer - 1] per channel.
     */
    private static int predictClampAddSubFull(int prev0, int[] pixBuf, int bufferIdx) {
        return clampAddSubFullArgb(prev0, pixBuf[bufferIdx + 0], pixBuf[bufferIdx - 1]);
    }

    private static int predictClampAddSubHalf(int prev0, int[] pixBuf, int bufferIdx) {
        return clampAddSubHalfArgb(prev0, pixBuf[bufferIdx + 0], pixBuf[bufferIdx - 1]);
    }

    private static int predictLeft(int prev0, int[] pixBuf, int bufferIdx) {
        return pixBuf[bufferIdx + 0];
    }

    private static int predictTop(int prev0, int[] pixBuf, int bufferIdx) {
        return pixBuf[bufferIdx + 1];
    }

    private static int predictTopRight(int prev0, int[] pixBuf, int bufferIdx) {
        return pixBuf[bufferIdx - 1];
    }

    /**
     * Weights pixBuf[iBuffer] by half and prev0 and pixBuf[iBuffer + 1] by a quarter each.
     */
    private static int predictAverage2Top(int prev0, int[] pixBuf, int bufferIdx) {
        return average3(prev0, pixBuf[bufferIdx], pixBuf[bufferIdx + 1]);
    }

    private static int predictAverage2Left(int prev0, int[] pixBuf, int bufferIdx) {
        return average2(prev0, pixBuf[bufferIdx - 1]);
    }

    private static int predictAverage2TopLeft(int prev0, int[] pixBuf, int bufferIdx) {
        return average2(prev0, pixBuf[bufferIdx + 0]);
    }

    private static int predictAverage2LeftTop(int prev0, int[] pixBuf, int bufferIdx) {
        return average2(pixBuf[bufferIdx - 1], pixBuf[bufferIdx + 0]);
    }

    /**
     * Averages the entries at offsets 0 and +1 and ignores prev0.
     */
    private static int predictAverage2TopRight(int prev0, int[] pixBuf, int bufferIdx) {
        return average2(pixBuf[bufferIdx + 0], pixBuf[bufferIdx + 1]);
    }
}
