package com.belvovio.watermark.internal.common.api.system.internal.quantization;

import com.belvovio.watermark.internal.c.a.s.internal.jpeg.BlockData;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.ImageFrame;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.PixelInfo;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.QuantTable;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.QuantValues;

/**
 * Turns the 8x8 sample blocks of an MCU into quantized DCT coefficients (ITU T.81 A.3.1 level
 * shift, A.3.3 forward DCT, A.3.4 quantization), in natural order. The block at index i of the
 * MCU belongs to the frame component of slot i of the current scan, and is divided by that
 * component's quantization table (Tq).
 */
public class CoefficientEncoder {
    private static final double[][] COSINES = new double[8][8];

    static {
        for (int x = 0; x < 8; x++) {
            for (int u = 0; u < 8; u++) {
                COSINES[x][u] = Math.cos((2 * x + 1) * u * Math.PI / 16);
            }
        }
    }

    private final ImageFrame frame;
    /** The quantization values in use, by table id; taken from the frame again after reset. */
    private int[][] divisors = new int[16][];

    public CoefficientEncoder(ImageFrame frame) {
        this.frame = frame;
    }

    /** Forgets the quantization values read so far, so the frame's current tables are used. */
    public void reset() {
        divisors = new int[16][];
    }

    public QuantValues[] quantize(BlockData mcu) {
        int count = frame.getFrameIndex();
        QuantValues[] result = new QuantValues[count];
        for (int i = 0; i < count; i++) {
            int slot = frame.getCurrentScan().getSlots()[i];
            PixelInfo component = frame.getFrameHeader().getComponents()[slot];
            QuantValues block = new QuantValues();
            block.setValues(transform(mcu.getBlocks()[i].getValues(), divisorsOf(component.getFlags() & 0x0F)));
            result[i] = block;
        }
        return result;
    }

    private int[] divisorsOf(int tableId) {
        if (divisors[tableId] == null) {
            QuantTable table = frame.getAcTables().get_Item((byte) tableId);
            divisors[tableId] = table.values.clone();
        }
        return divisors[tableId];
    }

    private static short[] transform(short[] samples, int[] quant) {
        double[] shifted = new double[64];
        for (int i = 0; i < 64; i++) {
            shifted[i] = samples[i] - 128;
        }
        short[] output = new short[64];
        for (int v = 0; v < 8; v++) {
            for (int u = 0; u < 8; u++) {
                double sum = 0;
                for (int y = 0; y < 8; y++) {
                    for (int x = 0; x < 8; x++) {
                        sum += shifted[y * 8 + x] * COSINES[x][u] * COSINES[y][v];
                    }
                }
                double cu = u == 0 ? 1 / Math.sqrt(2) : 1;
                double cv = v == 0 ? 1 / Math.sqrt(2) : 1;
                double coefficient = 0.25 * cu * cv * sum;
                output[v * 8 + u] = (short) Math.round(coefficient / quant[v * 8 + u]);
            }
        }
        return output;
    }
}
