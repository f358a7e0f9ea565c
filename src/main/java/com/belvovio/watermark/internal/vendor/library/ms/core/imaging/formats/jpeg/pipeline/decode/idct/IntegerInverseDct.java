/*
 * Reconstructs an 8x8 block of 8-bit samples from quantized DCT coefficients with fixed-point
 * integer arithmetic, using the per-component quantization buffers prepared by AbstractInverseDct.
 * The first pass dequantizes and transforms each of the eight columns into an int workspace. The
 * second transforms each workspace row, scales it down and maps it through the shared range-limit
 * table from SampleRangeTableFactory into bytes. Both passes split a line into an even part
 * (entries 0, 2, 4, 6) and an odd part (entries 1, 3, 5, 7) joined by butterflies, and skip the
 * multiplies when only the first entry of a line can be nonzero.
 */
package com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.pipeline.decode.idct;

import com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts.ObjectList;
import com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts.common.BlockConstants;
import com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts.common.PixelMath;
import com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts.tables.SampleRangeTableFactory;

public class IntegerInverseDct extends AbstractInverseDct {
    public IntegerInverseDct(ObjectList component) {
        super(component);
    }

    /**
     * componentId must be the id & 0xff key under which the constructor stored a buffer;
     * coefficientBlock is read at column + 8 * row for 64 entries, and each call allocates its own
     * workspace and output and only reads the quantization buffer.
     */
    @Override
    public byte[] inverse(short[] coefficientBlock, int componentId) {
        byte[] bytes = new byte[BlockConstants.BlockSize2];
        int[] workspace = new int[BlockConstants.BlockSize2];
        int tempIndex;
        int quantMatrixIndex = 0;
        int y1, y2, y3, y4, y5, y6, y7, y8;
        int tmp0, tmp1, tmp2, tmp3;
        int tmp10, tmp11, tmp12, tmp13;
        int z1;
        int dcval;
        int outptr, i, row0, row2, row3, row4, row5, row6, row7;
        int intbytesPtr, intoutptr;
        // Indexed exactly like coefficientBlock, so quantMatrixIndex + k picks the multiplier for
        // coefficientBlock[row0 + k].
        int[] quantptr = coefficientBuffers.get_Item(componentId).IntArray;
        // pass 1: dequantize and transform the columns into the workspace
        for (row0 = 0, intoutptr = 0, i = 8; i > 0; i--) {
            // DC-only column: when the seven entries below the top are zero, every transform
            // output equals the scaled DC term, written to all eight cells; << 2 matches the
            // general path's 13-bit shift descaled by 11. Example: coefficient 5 with multiplier
            // 16 fills the column with 320.
            if (coefficientBlock[row0 + 8] == ((byte) 0) && coefficientBlock[row0 + 16] == ((byte) 0) && coefficientBlock[row0 + 24] == ((byte) 0) && coefficientBlock[row0 + 32] == ((byte) 0)
                    && coefficientBlock[row0 + 40] == ((byte) 0) && coefficientBlock[row0 + 48] == ((byte) 0)
                    && coefficientBlock[row0 + 56] == ((byte) 0)) {
                dcval = slowIntDequantize(coefficientBlock[row0 + 0], quantptr[quantMatrixIndex + 0]) << 2;
                workspace[intoutptr + 0] = dcval;
                workspace[intoutptr + 8] = dcval;
                workspace[intoutptr + 16] = dcval;
                workspace[intoutptr + 24] = dcval;
                workspace[intoutptr + 32] = dcval;
                workspace[intoutptr + 40] = dcval;
                workspace[intoutptr + 48] = dcval;
                workspace[intoutptr + 56] = dcval;
                row0++;
                intoutptr++;
                quantMatrixIndex++;
                continue;
            }

            // Even part: entries 2 and 6 (offsets 16, 48) give tmp2 and tmp3, entries 0 and 4 give
            // tmp0 and tmp1, and the butterfly below yields tmp10 to tmp13.
            y2 = slowIntDequantize(coefficientBlock[row0 + 16], quantptr[quantMatrixIndex + 16]);
            y6 = slowIntDequantize(coefficientBlock[row0 + 48], quantptr[quantMatrixIndex + 48]);
            z1 = (y2 + y6) * 4433;
            tmp2 = z1 + y6 * -15137;
            tmp3 = z1 + y2 * 6270;
            y1 = slowIntDequantize(coefficientBlock[row0 + 0], quantptr[quantMatrixIndex + 0]);
            y3 = slowIntDequantize(coefficientBlock[row0 + 32], quantptr[quantMatrixIndex + 32]);
            tmp0 = (y1 + y3) << 13;
            tmp1 = (y1 - y3) << 13;
            tmp10 = tmp0 + tmp3;
            tmp13 = tmp0 - tmp3;
            tmp11 = tmp1 + tmp2;
            tmp12 = tmp1 - tmp2;
            // Odd part: entries 1, 3, 5 and 7 (offsets 8, 24, 40, 56); after the cross terms are
            // added, y4, y5, y7 and y8 hold the odd contributions paired with tmp10, tmp11, tmp12
            // and tmp13.
            y8 = slowIntDequantize(coefficientBlock[row0 + 56], quantptr[quantMatrixIndex + 56]);
            y7 = slowIntDequantize(coefficientBlock[row0 + 40], quantptr[quantMatrixIndex + 40]);
            y5 = slowIntDequantize(coefficientBlock[row0 + 24], quantptr[quantMatrixIndex + 24]);
            y4 = slowIntDequantize(coefficientBlock[row0 + 8], quantptr[quantMatrixIndex + 8]);
            tmp0 = y8 + y4;
            tmp1 = y7 + y5;
            tmp2 = y8 + y5;
            tmp3 = y7 + y4;
            z1 = (tmp2 + tmp3) * 9633;
            y8 = y8 * 2446;
            y7 = y7 * 16819;
            y5 = y5 * 25172;
            y4 = y4 * 12299;
            y1 = tmp0 * -7373;
            y2 = tmp1 * -20995;
            y3 = tmp2 * -16069;
            y6 = tmp3 * -3196;
            y3 += z1;
            y6 += z1;
            y8 += y1 + y3;
            y7 += y2 + y6;
            y5 += y2 + y3;
            y4 += y1 + y6;
            // Sum and difference of each pair land in mirrored rows (0 and 7, 1 and 6, 2 and 5, 3
            // and 4), and descaling by 11 instead of 13 keeps two extra fraction bits for pass 2.
            workspace[intoutptr + 0] = PixelMath.descale(tmp10 + y4, 11);
            workspace[intoutptr + 56] = PixelMath.descale(tmp10 - y4, 11);
            workspace[intoutptr + 8] = PixelMath.descale(tmp11 + y5, 11);
            workspace[intoutptr + 48] = PixelMath.descale(tmp11 - y5, 11);
            workspace[intoutptr + 16] = PixelMath.descale(tmp12 + y7, 11);
            workspace[intoutptr + 40] = PixelMath.descale(tmp12 - y7, 11);
            workspace[intoutptr + 24] = PixelMath.descale(tmp13 + y8, 11);
            workspace[intoutptr + 32] = PixelMath.descale(tmp13 - y8, 11);
            row0++;
            intoutptr++;
            quantMatrixIndex++;
        }

        // pass 2: transform the workspace rows and range-limit them into samples
        byte[] rangeLimitTable = SampleRangeTableFactory.getInstance().getTable();
        // intbytesPtr adds 128, the JPEG level shift, to the factory's range-limit offset, so a
        // transform result of 0 reads the entry 128 past that offset.
        for (i = 0, outptr = 0, row0 = 0,
                intbytesPtr = SampleRangeTableFactory.getInstance().getSampleRangeLimitOffset() + 128; i < 8; i++, row0 += 8) {
            // Row shortcut checks only entries 1 to 7; the DC term is descaled by 5, which is 18
            // minus the 13-bit shift the general path applies, so both branches scale the DC term
            // alike.
            if (workspace[row0 + 1] == 0
                    && workspace[row0 + 2] == 0
                    && workspace[row0 + 3] == 0
                    && workspace[row0 + 4] == 0
                    && workspace[row0 + 5] == 0
                    && workspace[row0 + 6] == 0
                    && workspace[row0 + 7] == 0) {
                // Masking with 1023 keeps the index in 0..1023 for any sum, negative ones
                // included.
                tempIndex = (intbytesPtr + PixelMath.descale(workspace[row0 + 0], 5)) & 1023;
                dcval = rangeLimitTable[tempIndex];
                bytes[outptr + 0] = (byte) dcval;
                bytes[outptr + 8] = (byte) dcval;
                bytes[outptr + 16] = (byte) dcval;
                bytes[outptr + 24] = (byte) dcval;
                bytes[outptr + 32] = (byte) dcval;
                bytes[outptr + 40] = (byte) dcval;
                bytes[outptr + 48] = (byte) dcval;
                bytes[outptr + 56] = (byte) dcval;
                outptr++;
                continue;
            }

            // The row2 to row7 locals are scratch registers, not row numbers: here row3 and row6
            // hold entries 2 and 6, later they are reloaded with entries 3 and 5.
            row3 = workspace[row0 + 2];
            row6 = workspace[row0 + 6];
            z1 = (row3 + row6) * 4433;
            tmp2 = z1 + row6 * -15137;
            tmp3 = z1 + row3 * 6270;
            row4 = workspace[row0 + 0];
            row7 = workspace[row0 + 4];
            tmp0 = (row4 + row7) << 13;
            tmp1 = (row4 - row7) << 13;
            tmp10 = tmp0 + tmp3;
            tmp13 = tmp0 - tmp3;
            tmp11 = tmp1 + tmp2;
            tmp12 = tmp1 - tmp2;
            row5 = workspace[row0 + 7];
            row6 = workspace[row0 + 5];
            row3 = workspace[row0 + 3];
            row2 = workspace[row0 + 1];
            tmp0 = row5 + row2;
            tmp1 = row6 + row3;
            tmp2 = row5 + row3;
            tmp3 = row6 + row2;
            z1 = (tmp2 + tmp3) * 9633;
            row5 = row5 * 2446;
            row6 = row6 * 16819;
            row3 = row3 * 25172;
            row2 = row2 * 12299;
            y1 = tmp0 * -7373;
            y2 = tmp1 * -20995;
            y3 = tmp2 * -16069;
            y4 = tmp3 * -3196;
            y3 += z1;
            y4 += z1;
            row5 += y1 + y3;
            row6 += y2 + y4;
            row3 += y2 + y3;
            row2 += y1 + y4;
            // Workspace row i is written with stride 8, to bytes i, i + 8, ..., i + 56, with the
            // same mirrored pairing as pass 1.
            tempIndex = (intbytesPtr + PixelMath.descale(tmp10 + row2, 18)) & 1023;
            bytes[outptr + 0] = rangeLimitTable[tempIndex];
            tempIndex = (intbytesPtr + PixelMath.descale(tmp10 - row2, 18)) & 1023;
            bytes[outptr + 56] = rangeLimitTable[tempIndex];
            tempIndex = (intbytesPtr + PixelMath.descale(tmp11 + row3, 18)) & 1023;
            bytes[outptr + 8] = rangeLimitTable[tempIndex];
            tempIndex = (intbytesPtr + PixelMath.descale(tmp11 - row3, 18)) & 1023;
            bytes[outptr + 48] = rangeLimitTable[tempIndex];
            tempIndex = (intbytesPtr + PixelMath.descale(tmp12 + row6, 18)) & 1023;
            bytes[outptr + 16] = rangeLimitTable[tempIndex];
            tempIndex = (intbytesPtr + PixelMath.descale(tmp12 - row6, 18)) & 1023;
            bytes[outptr + 40] = rangeLimitTable[tempIndex];
            tempIndex = (intbytesPtr + PixelMath.descale(tmp13 + row5, 18)) & 1023;
            bytes[outptr + 24] = rangeLimitTable[tempIndex];
            tempIndex = (intbytesPtr + PixelMath.descale(tmp13 - row5, 18)) & 1023;
            bytes[outptr + 32] = rangeLimitTable[tempIndex];
            outptr++;
        }

        return bytes;
    }
}
