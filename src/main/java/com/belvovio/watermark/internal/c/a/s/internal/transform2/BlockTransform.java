/*
 * Performs the inverse transform of one 8x8 block of quantized coefficients into 64 sample bytes
 * for one component. Each coefficient is first dequantized through multiply with the component's
 * table, which TransformTable keeps. Pass one turns each input column into a 64-int workspace.
 * Pass two turns each workspace row into eight bytes through the shared range-limit table. Both
 * passes use integer multipliers at 2^13 scale and shift that scale back out with
 * JpegMath.descale.
 */
package com.belvovio.watermark.internal.c.a.s.internal.transform2;

import com.belvovio.watermark.internal.c.a.s.internal.jpeg.EncoderState;
import com.belvovio.watermark.internal.c.a.s.internal.lookup.RangeLimitTable;
import com.belvovio.watermark.internal.c.a.s.internal.jpegcommon.JpegConstants;
import com.belvovio.watermark.internal.c.a.s.internal.util.JpegMath;

public class BlockTransform extends TransformTable {

    public BlockTransform(EncoderState source) {
        super(source);
    }

    @Override
    public byte[] transform(short[] input, int component) {
        byte[] result = new byte[JpegConstants.BLOCK_SIZE];
        int[] transformed = new int[JpegConstants.BLOCK_SIZE];
        // p indexes the input column, qC the matching quant-table entry and s the workspace
        // column. All three start at zero and advance by one together, so they always hold the
        // same column number.
        int p = 0, s = 0, qC = 0;
        int tmp0, tmp1, tmp2, tmp3;
        int tmp10, tmp11, tmp12, tmp13;
        int z1, z2, z3, z4, z5;

        // The component argument is the key used in TransformTable, the low byte of a component's
        // mode, not an array position.
        int[] qT = tables.get_Item(component).coefficients;
        // Pass 1: dequantize and transform the columns into transformed
        for (int j = 8; j > 0; j--) {
            // Only the DC term is set: the whole column takes the same value
            if ((input[p + 8] | input[p + 16] | input[p + 24] | input[p + 32]
                    | input[p + 40] | input[p + 48] | input[p + 56]) == 0) {
                // Shifting left by 2 gives the shortcut the same two extra bits that the full path
                // keeps, since that path scales by 13 bits and descales by only 11. Example: input
                // 10 with quant entry 16 gives 160, stored as 640 in all eight entries of the
                // column.
                int value = multiply(input[p + 0], qT[qC + 0]) << 2;
                transformed[s + 0] = value;
                transformed[s + 8] = value;
                transformed[s + 16] = value;
                transformed[s + 24] = value;
                transformed[s + 32] = value;
                transformed[s + 40] = value;
                transformed[s + 48] = value;
                transformed[s + 56] = value;
                p++;
                qC++;
                s++;
                continue;
            }
            // Even part
            z2 = multiply(input[p + 16], qT[qC + 16]);
            z3 = multiply(input[p + 48], qT[qC + 48]);
            // Rows 2 and 6 share one product in z1, and tmp2 and tmp3 each add one more weighted
            // input, all at 2^13 scale.
            z1 = (z2 + z3) * 4433;
            tmp2 = z1 + z3 * -15137;
            tmp3 = z1 + z2 * 6270;

            z2 = multiply(input[p + 0], qT[qC + 0]);
            z3 = multiply(input[p + 32], qT[qC + 32]);
            // Rows 0 and 4 need no multiplier, so they are shifted by 13 to reach the same scale
            // as tmp2 and tmp3 before the four are combined.
            tmp0 = (z2 + z3) << 13;
            tmp1 = (z2 - z3) << 13;

            tmp10 = tmp0 + tmp3;
            tmp13 = tmp0 - tmp3;
            tmp11 = tmp1 + tmp2;
            tmp12 = tmp1 - tmp2;

            // Odd part
            tmp0 = multiply(input[p + 56], qT[qC + 56]);
            tmp1 = multiply(input[p + 40], qT[qC + 40]);
            tmp2 = multiply(input[p + 24], qT[qC + 24]);
            tmp3 = multiply(input[p + 8], qT[qC + 8]);

            // The odd inputs are first summed in pairs, so each output term is its own product
            // plus shared products, and z5 is added to both z3 and z4.
            z1 = tmp0 + tmp3;
            z2 = tmp1 + tmp2;
            z3 = tmp0 + tmp2;
            z4 = tmp1 + tmp3;
            z5 = (z3 + z4) * 9633;

            tmp0 *= 2446;
            tmp1 *= 16819;
            tmp2 *= 25172;
            tmp3 *= 12299;
            z1 *= -7373;
            z2 *= -20995;
            z3 *= -16069;
            z4 *= -3196;
            z3 += z5;
            z4 += z5;

            tmp0 += z1 + z3;
            tmp1 += z2 + z4;
            tmp2 += z2 + z3;
            tmp3 += z1 + z4;

            // Outputs pair up in mirrored slots: the even term plus the odd term goes to the upper
            // slot and their difference to the opposite one, such as rows 0 and 7.
            transformed[s + 0] = JpegMath.descale(tmp10 + tmp3, 11);
            transformed[s + 56] = JpegMath.descale(tmp10 - tmp3, 11);
            transformed[s + 8] = JpegMath.descale(tmp11 + tmp2, 11);
            transformed[s + 48] = JpegMath.descale(tmp11 - tmp2, 11);
            transformed[s + 16] = JpegMath.descale(tmp12 + tmp1, 11);
            transformed[s + 40] = JpegMath.descale(tmp12 - tmp1, 11);
            transformed[s + 24] = JpegMath.descale(tmp13 + tmp0, 11);
            transformed[s + 32] = JpegMath.descale(tmp13 - tmp0, 11);

            p++; //pointer next row
            qC++; //quantIndex next row
            s++; //row output

        }

        // Pass 2: transform the rows of transformed and range-limit them into result
        int row = 0;
        // The range-limit table and its offset are shared; index adds 128 to that offset, so a
        // transformed value of zero reads the entry 128 past the offset.
        byte[] limitJpeg = RangeLimitTable.getInstance().getTable();
        int range = RangeLimitTable.getInstance().getOffset();
        int index = range + 128;

        for (int column = 0; column < 8; column++) {
            // Although the counter is named column, the loop reads workspace row number column and
            // writes its eight results down result's column of the same number, eight bytes apart.
            final int rawIndex = column;
            // Only the DC term is set: the whole row takes the same value
            if ((transformed[row + 1]
                    | transformed[row + 2]
                    | transformed[row + 3]
                    | transformed[row + 4]
                    | transformed[row + 5]
                    | transformed[row + 6]
                    | transformed[row + 7]) == 0) {
                // Java binds + tighter than &, so index plus the descaled value is masked to ten
                // bits before the lookup. Descaling by 5 removes the 2 bits kept from pass one and
                // 3 more. In the example above, 640 becomes 20, and every byte of the block reads
                // entry (index + 20) & 0x3ff.
                final byte value = limitJpeg[index + JpegMath.descale(transformed[row + 0], 5) & 0x3ff];
                result[rawIndex] = result[rawIndex + 8] = result[rawIndex + 16] = result[rawIndex + 24] = result[rawIndex + 32] = result[rawIndex + 40] = result[rawIndex + 48] = result[rawIndex + 56] = value;
                row += 8; //Pointer advance
                continue;
            }
            // Even part
            z2 = transformed[row + 2];
            z3 = transformed[row + 6];
            z1 = (z2 + z3) * 4433;
            tmp2 = z1 + z3 * -15137;
            tmp3 = z1 + z2 * 6270;

            tmp0 = (transformed[row + 0] + transformed[row + 4]) << 13;
            tmp1 = (transformed[row + 0] - transformed[row + 4]) << 13;

            tmp10 = tmp0 + tmp3;
            tmp13 = tmp0 - tmp3;
            tmp11 = tmp1 + tmp2;
            tmp12 = tmp1 - tmp2;

            // Odd part
            tmp0 = transformed[row + 7];
            tmp1 = transformed[row + 5];
            tmp2 = transformed[row + 3];
            tmp3 = transformed[row + 1];

            z1 = tmp0 + tmp3;
            z2 = tmp1 + tmp2;
            z3 = tmp0 + tmp2;
            z4 = tmp1 + tmp3;
            z5 = (z3 + z4) * 9633;

            tmp0 *= 2446;
            tmp1 *= 16819;
            tmp2 *= 25172;
            tmp3 *= 12299;
            z1 *= -7373;
            z2 *= -20995;
            z3 *= -16069;
            z4 *= -3196;
            z3 += z5;
            z4 += z5;

            tmp0 += z1 + z3;
            tmp1 += z2 + z4;
            tmp2 += z2 + z3;
            tmp3 += z1 + z4;

            // Descaling by 18 removes the 13 multiplier bits, the 2 bits kept from pass one and
            // the same 3 further bits as the shortcut's shift by 5.
            result[rawIndex] = limitJpeg[index + JpegMath.descale(tmp10 + tmp3, 18) & 0x3ff];
            result[rawIndex + 56] = limitJpeg[index + JpegMath.descale(tmp10 - tmp3, 18) & 0x3ff];
            result[rawIndex + 8] = limitJpeg[index + JpegMath.descale(tmp11 + tmp2, 18) & 0x3ff];
            result[rawIndex + 48] = limitJpeg[index + JpegMath.descale(tmp11 - tmp2, 18) & 0x3ff];
            result[rawIndex + 16] = limitJpeg[index + JpegMath.descale(tmp12 + tmp1, 18) & 0x3ff];
            result[rawIndex + 40] = limitJpeg[index + JpegMath.descale(tmp12 - tmp1, 18) & 0x3ff];
            result[rawIndex + 24] = limitJpeg[index + JpegMath.descale(tmp13 + tmp0, 18) & 0x3ff];
            result[rawIndex + 32] = limitJpeg[index + JpegMath.descale(tmp13 - tmp0, 18) & 0x3ff];

            row += 8; //Pointer Offset
        }

        return result;
    }
}
