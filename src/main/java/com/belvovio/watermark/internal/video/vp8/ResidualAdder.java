package com.belvovio.watermark.internal.video.vp8;

/**
 * Adds the inverse-transformed residue of 4x4 blocks to the predicted pixels (RFC 6386, section
 * 14.3 and 14.5): the exact integer inverse DCT, or its DC-only shortcut. Each block's
 * coefficients are cleared after use, so the next macroblock starts from zeros.
 */
class ResidualAdder {
    private static final int COS_PI8_SQRT2_MINUS1 = 20091;
    private static final int SIN_PI8_SQRT2 = 35468;

    /** Adds the inverse DCT of a block with AC coefficients to the 4x4 pixels at offset. */
    void addFullBlock(byte[] dst, int offset, short[] block, int stride) {
        int[] tmp = new int[16];
        for (int i = 0; i < 4; i++) {
            int a1 = block[i] + block[8 + i];
            int b1 = block[i] - block[8 + i];
            int temp1 = (block[4 + i] * SIN_PI8_SQRT2) >> 16;
            int temp2 = block[12 + i] + ((block[12 + i] * COS_PI8_SQRT2_MINUS1) >> 16);
            int c1 = temp1 - temp2;
            temp1 = block[4 + i] + ((block[4 + i] * COS_PI8_SQRT2_MINUS1) >> 16);
            temp2 = (block[12 + i] * SIN_PI8_SQRT2) >> 16;
            int d1 = temp1 + temp2;
            tmp[i] = a1 + d1;
            tmp[12 + i] = a1 - d1;
            tmp[4 + i] = b1 + c1;
            tmp[8 + i] = b1 - c1;
        }
        for (int i = 0; i < 4; i++) {
            int row = 4 * i;
            int a1 = tmp[row] + tmp[row + 2];
            int b1 = tmp[row] - tmp[row + 2];
            int temp1 = (tmp[row + 1] * SIN_PI8_SQRT2) >> 16;
            int temp2 = tmp[row + 3] + ((tmp[row + 3] * COS_PI8_SQRT2_MINUS1) >> 16);
            int c1 = temp1 - temp2;
            temp1 = tmp[row + 1] + ((tmp[row + 1] * COS_PI8_SQRT2_MINUS1) >> 16);
            temp2 = (tmp[row + 3] * SIN_PI8_SQRT2) >> 16;
            int d1 = temp1 + temp2;
            int p = offset + i * stride;
            dst[p] = clamp((dst[p] & 0xFF) + ((a1 + d1 + 4) >> 3));
            dst[p + 3] = clamp((dst[p + 3] & 0xFF) + ((a1 - d1 + 4) >> 3));
            dst[p + 1] = clamp((dst[p + 1] & 0xFF) + ((b1 + c1 + 4) >> 3));
            dst[p + 2] = clamp((dst[p + 2] & 0xFF) + ((b1 - c1 + 4) >> 3));
        }
        java.util.Arrays.fill(block, (short) 0);
    }

    /** Adds a block that holds only its DC coefficient. */
    void addDcBlock(byte[] dst, int offset, short[] block, int stride) {
        int dc = (block[0] + 4) >> 3;
        block[0] = 0;
        for (int y = 0; y < 4; y++) {
            int p = offset + y * stride;
            for (int x = 0; x < 4; x++) {
                dst[p + x] = clamp((dst[p + x] & 0xFF) + dc);
            }
        }
    }

    /** Adds a row of four DC-only luma blocks, side by side from offset. */
    void addDcBlocksLuma(byte[] dst, int offset, short[][] blocks, int stride) {
        for (int k = 0; k < 4; k++) {
            addDcBlock(dst, offset + 4 * k, blocks[k], stride);
        }
    }

    /** Adds the four DC-only blocks of an 8x8 chroma macroblock, row by row. */
    void addDcBlocksChroma(byte[] dst, int offset, short[][] blocks, int stride) {
        for (int k = 0; k < 4; k++) {
            addDcBlock(dst, offset + (k >> 1) * 4 * stride + (k & 1) * 4, blocks[k], stride);
        }
    }

    private static byte clamp(int v) {
        return (byte) (v < 0 ? 0 : (v > 255 ? 255 : v));
    }
}
