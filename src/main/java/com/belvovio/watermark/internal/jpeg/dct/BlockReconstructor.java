/*
 * Dequantizes and inverse-transforms one 8x8 block of coefficients into 8-bit samples written into
 * an output byte array. The constructor copies, for each component in the scan, the 64 values of
 * the quantization table with the matching id into a cache keyed by component id. reconstructBlock
 * then looks its quantizers up by that key. The transform runs in two integer passes: columns go
 * into a temporary int array, then rows go into the output. Both passes skip the multiplications
 * for columns or rows whose AC terms are all zero, and final samples are read from the range table
 * shared through ProgressiveJpegDecoder.
 */
package com.belvovio.watermark.internal.jpeg.dct;

import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.c.a.i.t.bitio.QuantTable;
import com.belvovio.watermark.internal.c.a.i.t.bitio.ScanComponent;
import com.belvovio.watermark.internal.c.a.i.t.bitio.FrameHeader;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.jpeg.ProgressiveJpegDecoder;

public class BlockReconstructor {

    /**
     * Holds the quantizer copies for each component id. It is filled in the constructor and only
     * read afterwards.
     */
    private final GenericDictionary<Integer, QuantValues> cache;
    private final FrameHeader source;

    public BlockReconstructor(FrameHeader frame) {
        source = frame;
        cache = new GenericDictionary<Integer, QuantValues>();

        for (ScanComponent item : source.getScanInfo().getComponents()) {
            // Each scan component first gets a zeroed entry, so a component with no matching table
            // keeps all-zero quantizers.
            cache.set_Item(TypeHelper.castToInt32(Byte.valueOf(item.getComponentId()), 6), new QuantValues());
            GenericDictionary.ValueCollection.Enumerator tables = source.getQuantTables().get_Values().getEnumerator();
            while (tables.hasNext()) {
                QuantTable qt = (QuantTable) tables.next();
                // The negated inequality is an equality test of the two table ids. The first
                // non-null match is copied, and then the loop stops.
                if (qt != null && !(TypeHelper.castToInt32(Byte.valueOf(qt.getTableId()), 6) != TypeHelper.castToInt32(Byte.valueOf(item.getQuantTableId()), 6))) {
                    System.arraycopy(qt.coefficients, 0, cache.get_Item(TypeHelper.castToInt32(Byte.valueOf(item.getComponentId()), 6)).values, 0, 64);
                    break;
                }
            }
        }
    }

    /**
     * blkTable is used as a cache key, so it must be a component id the constructor saw. Output
     * starts at data[x*width + y], so x selects the starting row and y the column. data needs room
     * up to that index plus 7*width + 7, and coef and the quantizers are both indexed row*8 +
     * column.
     */
    public void reconstructBlock(short[] coef, int blkTable, byte[] data, int x, int y, int width) {
        int[] cof = new int[64];
        int cfofs, cosofs, curofs;
        int t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11, t12, t13;
        int i, n;

        // build coeficients
        cfofs = 0;
        cosofs = 0;
        curofs = 0;

        int[] cq = cache.get_Item(blkTable).values;
        byte[] dct_range_table = ProgressiveJpegDecoder.getSharedTable().getRangeTable();
        // Range-table indexes start CONST_RANGE past the shared offset, so a reconstructed value
        // of 0 reads entry offset + 128.
        int dct_range_limit_offset = ProgressiveJpegDecoder.getSharedTable().getRangeOffset() + CONST_RANGE;

        PartialCoefficientMatrix:
        for (i = 8; i > 0; i--) {
            // If rows 1..7 of a column are all zero, its inverse transform is constant. Every row
            // then gets the dequantized DC shifted up 2 bits; for example, quantizer 16 times
            // coefficient 3 gives 192 in all eight rows.
            if (coef[cfofs + 8] == (short)0 && coef[cfofs + 16] == (short)0 &&
                    coef[cfofs + 24] == (short)0 && coef[cfofs + 32] == (short)0 &&
                    coef[cfofs + 40] == (short)0 && coef[cfofs + 48] == (short)0 &&
                    coef[cfofs + 56] == (short)0) {
                cof[cosofs] = cq[curofs] * coef[cfofs] << 2;
                cof[cosofs + 8] = cq[curofs] * coef[cfofs] << 2;
                cof[cosofs + 16] = cq[curofs] * coef[cfofs] << 2;
                cof[cosofs + 24] = cq[curofs] * coef[cfofs] << 2;
                cof[cosofs + 32] = cq[curofs] * coef[cfofs] << 2;
                cof[cosofs + 40] = cq[curofs] * coef[cfofs] << 2;
                cof[cosofs + 48] = cq[curofs] * coef[cfofs] << 2;
                cof[cosofs + 56] = cq[curofs] * coef[cfofs] << 2;

                curofs++;
                cfofs++;
                cosofs++;
                continue;
            }

            // Even part

            t1 = cq[curofs + 16] * coef[cfofs + 16];
            t2 = cq[curofs + 48] * coef[cfofs + 48];

            t3 = (t1 + t2) * 4433;
            t4 = t3 + (-15137 * t2);
            t5 = t3 + (6270 * t1);

            // Because + binds before <<, the sum and difference of rows 0 and 4 are shifted up 13
            // bits. This brings them to the scale of the constant products just above.
            t1 = cq[curofs + 0] * coef[cfofs] + cq[curofs + 32] * coef[cfofs + 32] << 13;
            t2 = cq[curofs + 0] * coef[cfofs] - cq[curofs + 32] * coef[cfofs + 32] << 13;

            t6 = t1 + t5;
            t7 = t1 - t5;
            t8 = t2 + t4;
            t10 = t2 - t4;

            // Odd part
            t1 = cq[curofs + 56] * coef[cfofs + 56];
            t2 = cq[curofs + 40] * coef[cfofs + 40];
            t3 = cq[curofs + 24] * coef[cfofs + 24];
            t4 = cq[curofs + 8] * coef[cfofs + 8];

            // The odd part uses rows 7, 5, 3 and 1 in t1..t4. They are combined with the same
            // constants as the odd part of BlockDequantizer's transform.
            t11 = t1 + t4;
            t12 = t2 + t3;
            t13 = t1 + t3;
            t5 = t2 + t4;

            t9 = (t13 + t5) * 9633;

            t1 *= 2446;
            t2 *= 16819;
            t3 = t3 * 25172;
            t4 *= 12299;
            t11 *= -7373;
            t12 *= -20995;
            t13 = t13 * -16069 + t9;
            t5 = t5 * -3196 + t9;

            t1 += t11 + t13;
            t2 += t12 + t5;
            t3 += t12 + t13;
            t4 += t11 + t5;

            // Adding 1024, which is half of 2^11, before the 11-bit shift rounds to nearest and
            // leaves 2 extra bits. For example, 3072 + 1024 = 4096, and 4096 >> 11 = 2. Rows k and
            // 7-k share one even term, once with a plus and once with a minus.
            cof[cosofs] = t6 + t4 + 1024 >> 11;
            cof[cosofs + 56] = t6 - t4 + 1024 >> 11;
            cof[cosofs + 8] = t8 + t3 + 1024 >> 11;
            cof[cosofs + 48] = t8 - t3 + 1024 >> 11;
            cof[cosofs + 16] = t10 + t2 + 1024 >> 11;
            cof[cosofs + 40] = t10 - t2 + 1024 >> 11;
            cof[cosofs + 24] = t7 + t1 + 1024 >> 11;
            cof[cosofs + 32] = t7 - t1 + 1024 >> 11;

            curofs++;
            cfofs++;
            cosofs++;
        }

        // Pass 2: process rows
        cosofs = 0;
        // Each row of cof becomes one output row of eight bytes starting at n, and n advances by
        // width for each row.
        n = x * width + y;
        PartialMatrixResult:
        for (i = 0; i < 8; i++) {
            if (cof[cosofs + 1] == 0 && cof[cosofs + 2] == 0 && cof[cosofs + 3] == 0 && cof[cosofs + 4] == 0 &&
                    cof[cosofs + 5] == 0 && cof[cosofs + 6] == 0 && cof[cosofs + 7] == 0) {
                // Because + binds before &, the whole index is masked to 0..1023, even when the
                // sum is negative. A flat row drops the 2 pass-1 bits plus 3 more; for example,
                // (80 + 16) >> 5 = 3.
                data[n] = dct_range_table[dct_range_limit_offset + (cof[cosofs + 0] + 16 >> 5) & 1023];
                data[n + 1] = data[n];
                data[n + 2] = data[n];
                data[n + 3] = data[n];
                data[n + 4] = data[n];
                data[n + 5] = data[n];
                data[n + 6] = data[n];
                data[n + 7] = data[n];

                cosofs += 8;
                n += width;
                continue;
            }

            // Even part
            t1 = (cof[cosofs + 2] + cof[cosofs + 6]) * 4433;
            t4 = t1 + (-15137 * cof[cosofs + 6]);
            t5 = t1 + (6270 * cof[cosofs + 2]);

            // cof already holds dequantized values, so no quantizers are applied in this pass.
            // Columns 0 and 4 are only shifted to the 13-bit constant scale.
            t2 = (cof[cosofs + 0] + cof[cosofs + 4]) << 13;
            t3 = (cof[cosofs + 0] - cof[cosofs + 4]) << 13;

            t6 = t2 + t5;
            t7 = t2 - t5;
            t8 = t3 + t4;
            t10 = t3 - t4;

            // Odd part

            t1 = cof[cosofs + 7];
            t2 = cof[cosofs + 5];
            t3 = cof[cosofs + 3];
            t4 = cof[cosofs + 1];

            t11 = t1 + t4;
            t12 = t2 + t3;
            t13 = t1 + t3;
            t5 = t2 + t4;

            t9 = (t13 + t5) * 9633;

            t1 *= 2446;
            t2 *= 16819;
            t3 = t3 * 25172;
            t4 *= 12299;
            t11 *= -7373;
            t12 *= -20995;
            t13 = t13 * -16069 + t9;
            t5 = t5 * -3196 + t9;

            t1 += t11 + t13;
            t2 += t12 + t5;
            t3 += t12 + t13;
            t4 += t11 + t5;

            // 131072 is half of 2^18, so the 18-bit shift rounds to nearest. The shift removes the
            // 13 constant bits, the 2 pass-1 bits and 3 more. For example, a sum of 655360 becomes
            // 786432 >> 18 = 3.
            data[n] = dct_range_table[dct_range_limit_offset + (t6 + t4 + 131072 >> 18) & 1023];
            data[n + 7] = dct_range_table[dct_range_limit_offset + (t6 - t4 + 131072 >> 18) & 1023];
            data[n + 1] = dct_range_table[dct_range_limit_offset + (t8 + t3 + 131072 >> 18) & 1023];
            data[n + 6] = dct_range_table[dct_range_limit_offset + (t8 - t3 + 131072 >> 18) & 1023];
            data[n + 2] = dct_range_table[dct_range_limit_offset + (t10 + t2 + 131072 >> 18) & 1023];
            data[n + 5] = dct_range_table[dct_range_limit_offset + (t10 - t2 + 131072 >> 18) & 1023];
            data[n + 3] = dct_range_table[dct_range_limit_offset + (t7 + t1 + 131072 >> 18) & 1023];
            data[n + 4] = dct_range_table[dct_range_limit_offset + (t7 - t1 + 131072 >> 18) & 1023];

            cosofs += 8;

            n += width;
        }
    }

    private static final int CONST_RANGE = 128;

    /**
     * Holds one component's 64 quantizers. The values stay zero unless the constructor finds a
     * table with a matching id.
     */
    private static class QuantValues {
        public final int[] values;

        public QuantValues() {
            values = new int[64];
        }
    }
}
