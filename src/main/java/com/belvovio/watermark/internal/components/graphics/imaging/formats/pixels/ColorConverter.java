/*
 * Converts a packed 32-bit pixel array into a Vp8Picture holding a full-size luma plane, half-size
 * chroma planes and, when any pixel is not fully opaque, an alpha plane. convert walks the source
 * two rows at a time: it writes both rows into plane 0, copies alpha into plane 3, then averages
 * each 2x2 block into one U and one V sample. Chroma averaging goes through linearTable and
 * gammaTable, which initTables fills once. The picture and the source size live in static fields
 * that every helper reads, so the helpers work only inside a convert call that has set them.
 */
package com.belvovio.watermark.internal.components.graphics.imaging.formats.pixels;

import com.belvovio.watermark.internal.exceptions.SystemException;
import com.belvovio.watermark.internal.c.a.i.t.bitstream.ByteOrderUtils;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.diagnostics.Preconditions;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.dithering.Dither;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;

/**
 * Converts ARGB pixels into the Y, U, V and alpha planes of a {@link Vp8Picture}.
 */
public class ColorConverter {
  
    /**
     * Source byte value 0..255 mapped to a linear value 0..4095, e.g. 255 maps to 4095 and 0 to 0.
     */
    private static final short[] linearTable = new short[256];
    /**
     * 33 knots of the inverse curve, indexed by linear value >> 9; entry 32 is needed so that
     * position 31 can interpolate toward it.
     */
    private static final int[] gammaTable = new int[33];
    /**
     * Set once by initTables so later calls reuse the two tables.
     */
    private static boolean tablesReady;
    /**
     * Output picture, written by every row helper through getPlanes() and getStrides().
     */
    private static Vp8Picture result;
    private static int width;
    private static int height;

    /**
     * Each pass of the main loop consumes two source rows and produces two Y rows, one U row and
     * one V row. An odd final row is handled after the loop with itself as the only row. The
     * source is read with width as its row stride, while the planes use their own strides.
     */
    public static Vp8Picture convert(int[] bmp, int width, int height, float dithering) {
        // Scans every pixel before any plane is written, because the alpha flag must be set on the
        // picture up front.
        boolean hasAlpha = ColorConverter.hasTransparency(bmp);

        ColorConverter.width = width;
        ColorConverter.height = height;

        result = new Vp8Picture();
        result.configure(ColorConverter.width, ColorConverter.height, 1);
        result.setHasAlpha(hasAlpha);

        // A null Dither makes every compute helper fall back to a fixed rounding constant.
        Dither dither = null;
        if (dithering > 0) {
            dither = new Dither(dithering);
        }

        // Must run before any chroma averaging, since toLinear and linearToGamma read the tables.
        ColorConverter.initTables();

        int yuvRow;
        int yuvYSrc = 0;
        int yuvUSrc = 0;
        int yuvVSrc = 0;
        int yuvASrc = 0;

        int y_pos = 0;
        for (yuvRow = 0; yuvRow < (ColorConverter.height >> 1); ++yuvRow) {
            boolean weightByAlpha = hasAlpha;
            // Offsets of the upper and lower source rows of this pair, e.g. y_pos 3 with width 10
            // gives 60 and 70.
            int yrow = (2 * y_pos) * ColorConverter.width;
            int xrow = (2 * y_pos + 1) * ColorConverter.width;

            ColorConverter.convertRowToY(bmp, yrow, yuvYSrc, dither);
            ColorConverter.convertRowToY(bmp, xrow, yuvYSrc + result.getStrides()[0], dither);

            // Two Y rows were written, so the Y offset moves two strides, while U and V move one
            // stride per pair.
            yuvYSrc += 2 * result.getStrides()[0];

            if (hasAlpha) {
                // Stride width and two rows copy the alpha of both source rows of the pair.
                weightByAlpha &= ColorConverter.copyAlpha(bmp, yrow, width, width, 2, yuvASrc);
                yuvASrc += 2 * result.getStrides()[3];
            }

            // The alpha-weighted average runs only when the image has transparency and copyAlpha
            // returned true for these rows.
            if (weightByAlpha) {
                ColorConverter.convertRowsToUvSubsampled(bmp, yrow, yuvUSrc, yuvVSrc, dither);
            } else {
                ColorConverter.convertRowsToUv(bmp, yrow, yuvUSrc, yuvVSrc, dither);
            }

            yuvUSrc += result.getStrides()[1];
            yuvVSrc += result.getStrides()[2];
            y_pos++;
        }

        // odd last row
        if ((ColorConverter.height & 1) != 0) {
            // Same offset formula as the upper row of a pair; there is no lower row here.
            int xrow = 2 * y_pos * ColorConverter.width;

            boolean weightByAlpha = hasAlpha;
            ColorConverter.convertRowToY(bmp, xrow, yuvYSrc, dither);
            if (weightByAlpha) {
                // Stride 0 with one row copies just this last row.
                weightByAlpha &= ColorConverter.copyAlpha(bmp, xrow, 0, width, 1, yuvASrc);
            }
            if (weightByAlpha) {
                ColorConverter.convertRowsToUvSubsampled(bmp, xrow, yuvUSrc, yuvVSrc, dither);
            } else {
                ColorConverter.convertRowsToUv(bmp, xrow, yuvUSrc, yuvVSrc, dither);
            }
        }
        return result;
    }

    /**
     * Returns true on the first pixel whose top byte is not 0xff; an empty array returns false.
     */
    private static boolean hasTransparency(int[] bgra) {
        for (int pixel : bgra) {
            if ((pixel & 0xff000000) != 0xff000000) {
                return true;
            }
        }
        return false;
    }

    /**
     * Averages each 2x2 block in linear light and writes one Cb and one Cr byte per block. Byte 0
     * of each unpacked pixel is ignored here, and bytes 1 to 3 go in as r, g and b.
     */
    private static void convertRowsToUv(int[] bgra, int bgraROW, int uSrcROW, int vSrcROW, Dither dithering) {
        byte[] tempValue1 = null;
        byte[] tempValueXROW = null;
        int i;
        for (i = 0; i < (ColorConverter.width >> 1); ++i) {
            int srcROW = bgraROW + (i * 2);
            tempValue1 = ByteOrderUtils.toBytesBE(bgra[srcROW]);
            byte[] tempValue2ROW = ByteOrderUtils.toBytesBE(bgra[srcROW + 1]);
            byte[] tempValueXXROW;
            // When the row below is outside the array, as for an odd last row, zero bytes stand in
            // for its two pixels.
            if ((srcROW + ColorConverter.width) < bgra.length) {
                tempValueXROW = ByteOrderUtils.toBytesBE(bgra[srcROW + ColorConverter.width]);
                tempValueXXROW = ByteOrderUtils.toBytesBE(bgra[srcROW + ColorConverter.width + 1]);
            } else {
                tempValueXROW = new byte[4];
                tempValueXXROW = new byte[4];
            }

            // Each result is scaled by 4, e.g. four pixels at 255 give 1020, which matches the
            // 18-bit shift used in clampToByte.
            int avg1 = ColorConverter.averageLinearQuad(tempValue1[1], tempValue2ROW[1], tempValueXROW[1], tempValueXXROW[1]);
            int avg2 = ColorConverter.averageLinearQuad(tempValue1[2], tempValue2ROW[2], tempValueXROW[2], tempValueXXROW[2]);
            int avg3 = ColorConverter.averageLinearQuad(tempValue1[3], tempValue2ROW[3], tempValueXROW[3], tempValueXXROW[3]);

            result.getPlanes()[1][uSrcROW + i] = (byte) ColorConverter.computeCb(avg1, avg2, avg3, dithering);
            result.getPlanes()[2][vSrcROW + i] = (byte) ColorConverter.computeCr(avg1, avg2, avg3, dithering);
        }

        if ((ColorConverter.width & 1) != 0) {
            // With width 1 the loop never runs, both arrays stay null, and this throws.
            if (tempValue1 == null || tempValueXROW == null) {
                throw new SystemException("ConvertRowsToUv assign pixel error!");
            }
            // The odd column uses the two vertical pixels still held from the last loop pass.
            byte byte1 = (byte) ColorConverter.averageLinearPair(tempValue1[1], tempValueXROW[1]);
            byte byte2 = (byte) ColorConverter.averageLinearPair(tempValue1[2], tempValueXROW[2]);
            byte byte3 = (byte) ColorConverter.averageLinearPair(tempValue1[3], tempValueXROW[3]);

            result.getPlanes()[1][uSrcROW + i] = (byte) ColorConverter.computeCb(byte1 & 0xff, byte2 & 0xff, byte3 & 0xff, dithering);
            result.getPlanes()[2][vSrcROW + i] = (byte) ColorConverter.computeCr(byte1 & 0xff, byte2 & 0xff, byte3 & 0xff, dithering);
        }
    }

    /**
     * Same block walk as convertRowsToUv, but partly transparent blocks weight each colour by its
     * pixel's byte 0.
     */
    private static void convertRowsToUvSubsampled(int[] bgra, int bgraROW, int uSrcROW, int vSrcROW, Dither dithering) {
        byte[] tempValue1 = null;
        byte[] tempValueXROW = null;
        byte[] tempValueXXROW = null;
        byte[] tempValue2ROW = null;
        int i;
        for (i = 0; i < (ColorConverter.width >> 1); ++i) {
            int srcROW = bgraROW + (i * 2);
            tempValue1 = ByteOrderUtils.toBytesBE(bgra[srcROW]);
            tempValue2ROW = ByteOrderUtils.toBytesBE(bgra[srcROW + 1]);
            if ((srcROW + ColorConverter.width) < bgra.length) {
                tempValueXROW = ByteOrderUtils.toBytesBE(bgra[srcROW + ColorConverter.width]);
                tempValueXXROW = ByteOrderUtils.toBytesBE(bgra[srcROW + ColorConverter.width + 1]);
            } else {
                tempValueXROW = new byte[4];
                tempValueXXROW = new byte[4];
            }

            // total alpha of the 2x2 block; fully opaque or fully transparent blocks use a plain average
            int alphaSum = ColorConverter.sumPairs(tempValue1[0], tempValueXROW[0], tempValue2ROW[0], tempValueXXROW[0]);
            int avg1;
            int avg2;
            int avg3;
            // 1020 means four bytes of 0xff and 0 means four zero bytes; only mixed blocks take
            // the weighted path.
            if (alphaSum != 1020 && alphaSum != 0) {
                avg1 = ColorConverter.sumAndEncode(tempValue1[1], tempValue2ROW[1], tempValueXROW[1], tempValueXXROW[1], tempValue1[0], tempValue2ROW[0], tempValueXROW[0], tempValueXXROW[0], 4);
                avg2 = ColorConverter.sumAndEncode(tempValue1[2], tempValue2ROW[2], tempValueXROW[2], tempValueXXROW[2], tempValue1[0], tempValue2ROW[0], tempValueXROW[0], tempValueXXROW[0], 4);
                avg3 = ColorConverter.sumAndEncode(tempValue1[3], tempValue2ROW[3], tempValueXROW[3], tempValueXXROW[3], tempValue1[0], tempValue2ROW[0], tempValueXROW[0], tempValueXXROW[0], 4);
            } else {
                avg1 = ColorConverter.averageLinearQuad(tempValue1[1], tempValue2ROW[1], tempValueXROW[1], tempValueXXROW[1]);
                avg2 = ColorConverter.averageLinearQuad(tempValue1[2], tempValue2ROW[2], tempValueXROW[2], tempValueXXROW[2]);
                avg3 = ColorConverter.averageLinearQuad(tempValue1[3], tempValue2ROW[3], tempValueXROW[3], tempValueXXROW[3]);
            }

            result.getPlanes()[1][uSrcROW + i] = (byte) ColorConverter.computeCb(avg1, avg2, avg3, dithering);
            result.getPlanes()[2][vSrcROW + i] = (byte) ColorConverter.computeCr(avg1, avg2, avg3, dithering);
        }

        if ((ColorConverter.width & 1) != 0) {
            // Twice the sum of two bytes puts the pair on the same 0..1020 scale as a four-pixel
            // sum.
            long sum = (2 * ColorConverter.sumBytes(tempValue1[0], tempValueXROW[0])) & 0xFFFFFFFFL;
            int avg1;
            int avg2;
            int avg3;
            if (sum != 1020 && sum != 0) {
                avg1 = ColorConverter.sumAndEncode(tempValue1[1], tempValue2ROW[1], tempValueXROW[1], tempValueXXROW[1], tempValue1[0], tempValue2ROW[0], tempValueXROW[0], tempValueXXROW[0], 0);
                avg2 = ColorConverter.sumAndEncode(tempValue1[2], tempValue2ROW[2], tempValueXROW[2], tempValueXXROW[2], tempValue1[0], tempValue2ROW[0], tempValueXROW[0], tempValueXXROW[0], 0);
                avg3 = ColorConverter.sumAndEncode(tempValue1[3], tempValue2ROW[3], tempValueXROW[3], tempValueXXROW[3], tempValue1[0], tempValue2ROW[0], tempValueXROW[0], tempValueXXROW[0], 0);
            } else {
                avg1 = (byte) ColorConverter.averageLinearPair(tempValue1[1], tempValueXROW[1]) & 0xff;
                avg2 = (byte) ColorConverter.averageLinearPair(tempValue1[2], tempValueXROW[2]) & 0xff;
                avg3 = (byte) ColorConverter.averageLinearPair(tempValue1[3], tempValueXROW[3]) & 0xff;
            }

            result.getPlanes()[1][uSrcROW + i] = (byte) ColorConverter.computeCb(avg1, avg2, avg3, dithering);
            result.getPlanes()[2][vSrcROW + i] = (byte) ColorConverter.computeCr(avg1, avg2, avg3, dithering);
        }
    }

    /**
     * Writes one full row of luma; the loop bound comes from the picture width, not the static
     * width.
     */
    private static void convertRowToY(int[] bgra, int bgraRow, int yDstRow, Dither dithering) {
        for (int i = 0; i < result.getWidth(); ++i) {
            byte[] pixel = ByteOrderUtils.toBytesBE(bgra[bgraRow + i]);
            result.getPlanes()[0][yDstRow + i] = ColorConverter.computeY(pixel[1], pixel[2], pixel[3], dithering);
        }
    }

    /**
     * Multiplies by an entry of AppearanceContext.scaleTable chosen by scale and drops 17 fraction
     * bits.
     */
    private static int scaleLinear(int v, int scale) {
        return (v * AppearanceContext.scaleTable[scale]) >> 17;
    }

    // Copies the alpha channel into plane 3; returns true when every copied pixel is fully opaque.
    private static boolean copyAlpha(int[] bgra, int bgraSrcRow, int srcStride, int width, int rows, int yuvDstRow) {
        // The AND of all alphas stays 0xFF only if each alpha is 0xFF.
        int maskAlpha = 0xFF;
        for (int row = 0; row < rows; row++) {
            for (int x = 0; x < width; x++) {
                int alpha = (bgra[bgraSrcRow + x] >>> 24) & 0xFF;
                result.getPlanes()[3][yuvDstRow + x] = (byte) alpha;
                maskAlpha &= alpha;
            }
            bgraSrcRow += srcStride;
            yuvDstRow += result.getStrides()[3];
        }
        return maskAlpha == 0xFF;
    }

    private static int toLinear(int v) {
        return linearTable[v];
    }

    /**
     * Fills the tables on the first call only; later calls return at once.
     */
    private static void initTables() {
        if (!tablesReady) {
            final int linearMax = 4095;
            final double gammaStep = 128.0 / linearMax;
            final double norm = 0.00392156862745098;

            for (int v = 0; v <= 0xff; v++) {
                // Raises v times the norm constant to the power 0.8 and scales to 4095 with
                // rounding; v 255 gives 1.0 and so 4095.
                linearTable[v] = (short) (int) (MathUtil.pow(norm * v, 0.8) * linearMax + 0.5D);
            }

            for (int v = 0; v <= 32; v++) {
                // Entry 0 is 0 and entry 32 rounds to 255; e.g. entry 31 rounds to 245.
                gammaTable[v] = (int) (255D * MathUtil.pow(gammaStep * v, 1.25) + 0.5D);
            }
            tablesReady = true;
        }
    }

    // Interpolates between two gamma table entries; the low 9 bits are the fraction.
    private static int linearToGamma(int base_value) {
        // The top bits pick a gamma knot and the low 9 bits weight the next knot, so the result is
        // scaled by 512.
        final int tabPos = base_value >> 9;
        final int x = base_value & 0x1ff;
        final int v0 = gammaTable[tabPos];
        final int r = gammaTable[tabPos + 1] * x + v0 * (512 - x);

        if (tabPos + 1 >= 33) {
            throw new SystemException("Liner to Gamma, error tabPos.");
        }
        return r;
    }

    /**
     * Adding 64 and shifting by 7 rounds the 512-scaled result down to a 4-scaled one. Example:
     * 16380 gives knot 31, fraction 508, 255*508 + 245*4 = 130520, and (130520 + 64) >> 7 = 1020.
     */
    private static int linearToGammaShifted(int v, int shift) {
        return (ColorConverter.linearToGamma(v << shift) + 64) >> 7;
    }

    /**
     * Sums four linear colour values each multiplied by its weight byte, rescales by totalA and
     * converts back to the 4-scaled gamma range.
     */
    private static int sumAndEncode(byte a0, byte a1, byte a2, byte a3, byte b0, byte b1, byte b2, byte b3, int totalA) {
        int avg = (b0 & 0xff) * toLinear((a0 & 0xff));
        avg += (b1 & 0xff) * toLinear((a1 & 0xff));
        avg += (b2 & 0xff) * toLinear((a2 & 0xff));
        avg += (b3 & 0xff) * toLinear((a3 & 0xff));

        // totalA must lie in 1..1020, or checkArgument rejects the call.
        Preconditions.checkArgument(totalA > 0 && totalA <= (0xff << 2), "TotalA value is not included in the set limit");

        avg = ColorConverter.scaleLinear(avg, totalA);
        return ColorConverter.linearToGammaShifted(avg, 0);
    }

    /**
     * Without noise, 1 << 17 is half of the 2^18 divisor in clampToByte, so the result rounds to
     * nearest.
     */
    private static int computeCb(int r, int g, int b, Dither dithering) {
        return dithering == null ? ColorConverter.computeCbValue(r, g, b, 1 << 17) : ColorConverter.computeCbValue(r, g, b, dithering.noise(18));
    }

    private static int computeCr(int r, int g, int b, Dither dithering) {
        return dithering == null ? ColorConverter.computeCrValue(r, g, b, 1 << 17) : ColorConverter.computeCrValue(r, g, b, dithering.noise(18));
    }

    /**
     * 1 << 15 plays the same rounding role for the 16-bit shift in computeYValue.
     */
    private static byte computeY(byte r, byte g, byte b, Dither dithering) {
        return dithering == null ? ColorConverter.computeYValue(r, g, b, 1 << 15) : ColorConverter.computeYValue(r, g, b, dithering.noise(16));
    }

    /**
     * Shifting the two-value linear sum left by 1 puts it on the same scale as a four-value sum.
     */
    private static int averageLinearPair(byte a, byte b) {
        return ColorConverter.linearToGammaShifted(toLinear((a & 0xff)) + toLinear((b & 0xff)), 1);
    }

    private static int sumBytes(byte a, byte b) {
        return (a & 0xff) + (b & 0xff);
    }

    private static int averageLinearQuad(byte a0, byte a1, byte a2, byte a3) {
        return linearToGammaShifted(toLinear((a0 & 0xff)) + toLinear((a1 & 0xff)) + toLinear((a2 & 0xff)) + toLinear((a3 & 0xff)), 0);
    }

    /**
     * Adds four bytes as unsigned values, giving 0..1020.
     */
    private static int sumPairs(byte a0, byte a1, byte a2, byte a3) {
        return sumBytes(a0, a1) + sumBytes(a2, a3);
    }

    // Rounds the fixed-point chroma value, adds the 128 offset and clamps it to 0..255.
    private static int clampToByte(int t, int dithering) {
        int shift = 18;
        // The 128 offset centres chroma. Example: white input 1020, 1020, 1020 gives c = 0, and (0
        // + 2^17 + 128·2^18) >> 18 = 128.
        int value = (t + dithering + (128 << shift)) >> shift;
        // True exactly when value is 0..255; anything else clamps to 0 or 255.
        if ((value & ~0xff) == 0) {
            return value;
        }
        return value < 0 ? 0 : 0xff;
    }

    /**
     * Fixed-point coefficients for inputs already scaled by 4; they sum to zero, so any grey input
     * gives 128.
     */
    private static int computeCbValue(int r, int g, int b, int dithering) {
        int c = -9719 * r;
        c -= 19081 * g;
        c += 28800 * b;
        return clampToByte(c, dithering);
    }

    private static int computeCrValue(int r, int g, int b, int dithering) {
        int c = 28800 * r;
        c -= 24116 * g;
        c -= 4684 * b;
        return clampToByte(c, dithering);
    }

    /**
     * Takes raw unsigned bytes with 16 fraction bits and adds an offset of 16. White gives
     * 56318*255 + 32768 + 1048576 = 15442434, which shifts to 235; black gives 16.
     */
    private static byte computeYValue(byte r, byte g, byte b, int dithering) {
        final int k = 16839 * (r & 0xff);
        int t = k + 33059 * (g & 0xff);
        t += 6420 * (b & 0xff);
        t += dithering;
        return (byte) ((t + (16 << 16)) >> 16);
    }
}
