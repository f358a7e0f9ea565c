/*
 * Converts groups of 8x8 sample blocks into quantized DCT coefficients. buildTables must run
 * first: it walks the frame's components, builds one table per quantization table id holding each
 * quantizer times 8, and records which table serves each block position of an MCU. dequantize then
 * level-shifts each block's samples, runs the integer forward DCT in inverseDct, and divides each
 * coefficient by the matching scaled quantizer with rounding, writing results back into the
 * block's coefficient array. The ready flag is set by buildTables, but dequantize does not check
 * it.
 */
package com.belvovio.watermark.internal.jpeg.dct;

import com.belvovio.watermark.internal.c.a.i.t.bitio.QuantTable;
import com.belvovio.watermark.internal.c.a.i.t.bitio.CoefficientBlock;
import com.belvovio.watermark.internal.c.a.i.t.bitio.ScanComponent;
import com.belvovio.watermark.internal.core.shared.imaging.fileformats.jpeg.EncodingFrame;
import com.belvovio.watermark.internal.c.a.i.t.bitio.BlockGroup;
import com.belvovio.watermark.internal.c.a.i.t.jpeg.BitMath;

/**
 * Turns blocks of samples into quantized DCT coefficients.
 */
public class BlockDequantizer {
    private final EncodingFrame frame;
    /**
     * Scaled quantizers indexed by table id; a null slot means that id has not been prepared yet.
     * Only ids 0..3 fit, so a component whose table id is 4 or more makes buildTables throw.
     */
    private final int[][] dequantTables;
    /**
     * The table for each block of an MCU, in block order, filled by buildTables. At most 10
     * entries fit, so an MCU with more blocks throws.
     */
    private final QuantTable[] blockTables;
    private boolean ready;

    public BlockDequantizer(EncodingFrame frame) {
        dequantTables = new int[4][];
        blockTables = new QuantTable[10];
        ready = false;

        this.frame = frame;

        for (int i = 0; i < 4; i++) {
            dequantTables[i] = null;
        }
    }

    public boolean getReady() {
        return ready;
    }

    public void setReady(boolean value) {
        ready = value;
    }

    /**
     * Builds the scaled quantization tables and assigns a table to each block of an MCU.
     */
    public void buildTables() {
        ScanComponent frameComponent;
        QuantTable table;
        int index = 0;

        for (int i = 0; i < frame.getFrameInfo().getComponents().length; i += 1) {
            frameComponent = frame.getFrameInfo().getComponents()[i];
            byte tableId = frameComponent.getQuantTableId();

            table = (QuantTable) frame.getQuantTables().get_Item(tableId);
            // Components that share a table id reuse the scaled table built for the first of them.
            if (dequantTables[tableId & 0xff] == null) {
                dequantTables[tableId & 0xff] = new int[64];

                for (int j = 0; j < 64; j++) {
                    // The quantizer is stored times 8 to match the scale of inverseDct's output.
                    // For example, a quantizer of 16 is stored as a divisor of 128.
                    dequantTables[tableId & 0xff][j] = table.coefficients[j] << 3;
                }
            }

            // Each component adds horizontal times vertical sampling entries. For example, Y at
            // 2x2 followed by Cb and Cr at 1x1 gives Y,Y,Y,Y,Cb,Cr at indices 0..5.
            for (int v = 0; v < (frameComponent.getVerticalSampling() & 0xff); v++) {
                for (int h = 0; h < (frameComponent.getHorizontalSampling() & 0xff); h++) {
                    blockTables[index] = table;
                    index++;
                }
            }
        }

        setReady(true);
    }

    /**
     * Transforms and quantizes every block of the group in place.
     */
    public CoefficientBlock[] dequantize(BlockGroup group) {
        int x;
        int[] coef;
        short[] tempCoefs;
        QuantTable table;
        int[] buffer;
        int off;
        int x0;

        // Block cb is paired with blockTables[cb], so the group's blocks must come in the MCU
        // order that buildTables used. If buildTables has not run, the table lookup throws.
        for (int cb = 0; cb < group.getBlocks().length; cb++) {
            // A fresh buffer is needed for each block because inverseDct transforms it in place
            // and returns it.
            buffer = new int[64];
            tempCoefs = group.getBlocks()[cb].getCoefficients();

            for (int i = 0; i < 64; i++) {
                // This level shift maps 0..255 to -128..127; for example, 200 becomes 72. The byte
                // cast wraps any value outside 0..255 back into that range.
                buffer[i] = (byte) (tempCoefs[i] - 128);
            }

            coef = inverseDct(buffer);
            for (int i = 0; i < 64; i++) {
                table = blockTables[cb];
                // off is the quantizer times 8. Half of it is added before dividing so the
                // quotient rounds to nearest, with halves rounded away from zero.
                off = dequantTables[table.getTableId() & 0xff][i];
                x = coef[i];

                // divide by the quantizer, rounding half away from zero
                if (x < 0) {
                    // With off 128, x = 200 gives (200+64)/128 = 2, and x = -100 gives
                    // -((100+64)/128) = -1. For x = 50 the sum is 114, which is below off, so the
                    // result is 0.
                    x0 = (-x + (off >> 1));
                    x0 = ((x0 >= off) ? (x0 / off) : 0);
                    x0 = -x0;
                } else {
                    x0 = (x + (off >> 1));
                    x0 = ((x0 >= off) ? (x0 / off) : 0);
                }

                // The quantized value replaces the sample in the array from getCoefficients, and
                // the method returns the group's own block array.
                tempCoefs[i] = (short)x0;
            }
        }

        return group.getBlocks();
    }

    /**
     * Integer 8x8 forward DCT, rows first and then columns, done in place.
     */
    private static int[] inverseDct(int[] buffer) {
        int v0, v1, v2, v3, v4, v5, v6, v7;
        int t10, t11, t12, t13;
        int p1, p2, p3, p4, p5;
        int i;

        int offs = 0;
        int len = 8;
        // In the row pass, offs steps by 8 through the eight rows. Each row's eight values are
        // read into locals before any is overwritten, which lets the transform work in place.
        for (i = len - 1; i >= 0; i--) {

            v0 = buffer[offs + 0] + buffer[offs + 7];
            v1 = buffer[offs + 1] + buffer[offs + 6];
            v2 = buffer[offs + 2] + buffer[offs + 5];
            v3 = buffer[offs + 3] + buffer[offs + 4];

            v4 = buffer[offs + 0] - buffer[offs + 7];
            v5 = buffer[offs + 1] - buffer[offs + 6];
            v6 = buffer[offs + 2] - buffer[offs + 5];
            v7 = buffer[offs + 3] - buffer[offs + 4];

            t10 = v0 + v3;
            t13 = v0 - v3;
            t11 = v1 + v2;
            t12 = v1 - v2;

            // Outputs 0 and 4 are plain sums, so they are shifted up 2 bits. The constant products
            // go through descale by 11 bits, which leaves them 2 bits up as well. For example, a
            // row of eight 10s gives 80 << 2 = 320 here, and all of its differences are zero.
            buffer[offs + 0] = t10 + t11 << 2;
            buffer[offs + 4] = t10 - t11 << 2;

            p1 = (t12 + t13) * 4433;
            buffer[offs + 2] = BitMath.descale(p1 + t13 * 6270, 11);
            buffer[offs + 6] = BitMath.descale(p1 + t12 * -15137, 11);

            p1 = v7 + v4;
            p2 = v6 + v5;
            p3 = v7 + v5;
            p4 = v6 + v4;
            p5 = (p3 + p4) * 9633;

            p1 *= -7373;
            p2 *= -20995;
            p3 = p3 * -16069 + p5;
            p4 = p4 * -3196 + p5;

            buffer[offs + 7] = BitMath.descale(v7 * 2446 + p1 + p3, 11);
            buffer[offs + 5] = BitMath.descale(v6 * 16819 + p2 + p4, 11);
            buffer[offs + 3] = BitMath.descale(v5 * 25172 + p2 + p3, 11);
            buffer[offs + 1] = BitMath.descale(v4 * 12299 + p1 + p4, 11);
            offs += 8;
        }

        offs = 0;
        len = 8;
        // In the column pass, offs steps by 1 and elements sit 8 apart, so offs + 8k is row k of
        // column offs.
        for (i = len - 1; i >= 0; i--) {

            v0 = buffer[offs + 0] + buffer[offs + 56];
            v1 = buffer[offs + 8] + buffer[offs + 48];
            v2 = buffer[offs + 16] + buffer[offs + 40];
            v3 = buffer[offs + 24] + buffer[offs + 32];

            v4 = buffer[offs + 0] - buffer[offs + 56];
            v5 = buffer[offs + 8] - buffer[offs + 48];
            v6 = buffer[offs + 16] - buffer[offs + 40];
            v7 = buffer[offs + 24] - buffer[offs + 32];

            t10 = v0 + v3;
            t13 = v0 - v3;
            t11 = v1 + v2;
            t12 = v1 - v2;

            // The 2 extra bits from the row pass are removed here. Plain sums are descaled by 2
            // bits and the constant products by 15 bits.
            buffer[offs + 0] = BitMath.descale(t10 + t11, 2);
            buffer[offs + 32] = BitMath.descale(t10 - t11, 2);

            p1 = (t12 + t13) * 4433;
            buffer[offs + 16] = BitMath.descale(p1 + t13 * 6270, 15);
            buffer[offs + 48] = BitMath.descale(p1 + t12 * -15137, 15);

            p1 = v7 + v4;
            p2 = v6 + v5;
            p3 = v7 + v5;
            p4 = v6 + v4;
            p5 = (p3 + p4) * 9633;

            p1 *= -7373;
            p2 *= -20995;
            p3 = p3 * -16069 + p5;
            p4 = p4 * -3196 + p5;

            buffer[offs + 56] = BitMath.descale(v7 * 2446 + p1 + p3, 15);
            buffer[offs + 40] = BitMath.descale(v6 * 16819 + p2 + p4, 15);
            buffer[offs + 24] = BitMath.descale(v5 * 25172 + p2 + p3, 15);
            buffer[offs + 8] = BitMath.descale(v4 * 12299 + p1 + p4, 15);

            offs++;
        }

        return buffer;
    }
}
