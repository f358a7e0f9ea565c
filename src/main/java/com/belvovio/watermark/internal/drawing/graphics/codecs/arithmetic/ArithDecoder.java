/*
 * Decodes bits from a byte stream with the ZP arithmetic coder, either through adaptive contexts
 * (decode with an AttributeIndex) or at fixed probabilities (decode and decodeIw). The constructor
 * loads the first two bytes into code and fills buffer. After that, every decode call shares the
 * registers a, code, fence, buffer and scount. A bit either ends on the fast path, which only
 * raises a, or goes through lps or mps, which shift a and code left and take the freed low bits of
 * code from buffer. preload and next refill buffer a byte at a time and stand in 0xFF for bytes
 * past the end of the stream until delay runs out.
 */
package com.belvovio.watermark.internal.drawing.graphics.codecs.arithmetic;

import com.belvovio.watermark.internal.drawing.graphics.codecs.Exceptions.DecodeException;

import java.io.IOException;
import java.io.InputStream;

/**
 * The ZP-coder's decoder (DjVu 3 specification, ZP-coder): an adaptive binary arithmetic decoder
 * whose contexts are states 0 to 250 of the specification's table of probabilities (P), adaptation
 * thresholds (M) and next states after a most probable (UP) or least probable (DN) symbol. A
 * stream that ends is read on as 0xFF bytes, for at most 25 of them.
 */
public class ArithDecoder {
    /**
     * Indexed by a context's state; decode adds P[state] to a to get the split point z before any
     * capping.
     */
    private static final int[] P = {
        0x8000, 0x8000, 0x8000, 0x6bbd, 0x6bbd, 0x5d45, 0x5d45, 0x51b9, 0x51b9, 0x4813, 0x4813, 0x3fd5,
        0x3fd5, 0x38b1, 0x38b1, 0x3275, 0x3275, 0x2cfd, 0x2cfd, 0x2825, 0x2825, 0x23ab, 0x23ab, 0x1f87,
        0x1f87, 0x1bbb, 0x1bbb, 0x1845, 0x1845, 0x1523, 0x1523, 0x1253, 0x1253, 0x0fcf, 0x0fcf, 0x0d95,
        0x0d95, 0x0b9d, 0x0b9d, 0x09e3, 0x09e3, 0x0861, 0x0861, 0x0711, 0x0711, 0x05f1, 0x05f1, 0x04f9,
        0x04f9, 0x0425, 0x0425, 0x0371, 0x0371, 0x02d9, 0x02d9, 0x0259, 0x0259, 0x01ed, 0x01ed, 0x0193,
        0x0193, 0x0149, 0x0149, 0x010b, 0x010b, 0x00d5, 0x00d5, 0x00a5, 0x00a5, 0x007b, 0x007b, 0x0057,
        0x0057, 0x003b, 0x003b, 0x0023, 0x0023, 0x0013, 0x0013, 0x0007, 0x0007, 0x0001, 0x0001, 0x5695,
        0x24ee, 0x8000, 0x0d30, 0x481a, 0x0481, 0x3579, 0x017a, 0x24ef, 0x007b, 0x1978, 0x0028, 0x10ca,
        0x000d, 0x0b5d, 0x0034, 0x078a, 0x00a0, 0x050f, 0x0117, 0x0358, 0x01ea, 0x0234, 0x0144, 0x0173,
        0x0234, 0x00f5, 0x0353, 0x00a1, 0x05c5, 0x011a, 0x03cf, 0x01aa, 0x0285, 0x0286, 0x01ab, 0x03d3,
        0x011a, 0x05c5, 0x00ba, 0x08ad, 0x007a, 0x0ccc, 0x01eb, 0x1302, 0x02e6, 0x1b81, 0x045e, 0x24ef,
        0x0690, 0x2865, 0x09de, 0x3987, 0x0dc8, 0x2c99, 0x10ca, 0x3b5f, 0x0b5d, 0x5695, 0x078a, 0x8000,
        0x050f, 0x24ee, 0x0358, 0x0d30, 0x0234, 0x0481, 0x0173, 0x017a, 0x00f5, 0x007b, 0x00a1, 0x0028,
        0x011a, 0x000d, 0x01aa, 0x0034, 0x0286, 0x00a0, 0x03d3, 0x0117, 0x05c5, 0x01ea, 0x08ad, 0x0144,
        0x0ccc, 0x0234, 0x1302, 0x0353, 0x1b81, 0x05c5, 0x24ef, 0x03cf, 0x2b74, 0x0285, 0x201d, 0x01ab,
        0x1715, 0x011a, 0x0fb7, 0x00ba, 0x0a67, 0x01eb, 0x06e7, 0x02e6, 0x0496, 0x045e, 0x030d, 0x0690,
        0x0206, 0x09de, 0x0155, 0x0dc8, 0x00e1, 0x2b74, 0x0094, 0x201d, 0x0188, 0x1715, 0x0252, 0x0fb7,
        0x0383, 0x0a67, 0x0547, 0x06e7, 0x07e2, 0x0496, 0x0bc0, 0x030d, 0x1178, 0x0206, 0x19da, 0x0155,
        0x24ef, 0x00e1, 0x320e, 0x0094, 0x432a, 0x0188, 0x447d, 0x0252, 0x5ece, 0x0383, 0x8000, 0x0547,
        0x481a, 0x07e2, 0x3579, 0x0bc0, 0x24ef, 0x1178, 0x1978, 0x19da, 0x2865, 0x24ef, 0x3987, 0x320e,
        0x2c99, 0x432a, 0x3b5f, 0x447d, 0x5695, 0x5ece, 0x8000, 0x8000, 0x5695, 0x481a, 0x481a
    };

    /**
     * After a most probable symbol, the context moves to UP[state] only when a is at least
     * M[state]; where M is zero, every such symbol adapts the context.
     */
    private static final int[] M = {
        0x0000, 0x0000, 0x0000, 0x10a5, 0x10a5, 0x1f28, 0x1f28, 0x2bd3, 0x2bd3, 0x36e3, 0x36e3, 0x408c,
        0x408c, 0x48fd, 0x48fd, 0x505d, 0x505d, 0x56d0, 0x56d0, 0x5c71, 0x5c71, 0x615b, 0x615b, 0x65a5,
        0x65a5, 0x6962, 0x6962, 0x6ca2, 0x6ca2, 0x6f74, 0x6f74, 0x71e6, 0x71e6, 0x7404, 0x7404, 0x75d6,
        0x75d6, 0x7768, 0x7768, 0x78c2, 0x78c2, 0x79ea, 0x79ea, 0x7ae7, 0x7ae7, 0x7bbe, 0x7bbe, 0x7c75,
        0x7c75, 0x7d0f, 0x7d0f, 0x7d91, 0x7d91, 0x7dfe, 0x7dfe, 0x7e5a, 0x7e5a, 0x7ea6, 0x7ea6, 0x7ee6,
        0x7ee6, 0x7f1a, 0x7f1a, 0x7f45, 0x7f45, 0x7f6b, 0x7f6b, 0x7f8d, 0x7f8d, 0x7faa, 0x7faa, 0x7fc3,
        0x7fc3, 0x7fd7, 0x7fd7, 0x7fe7, 0x7fe7, 0x7ff2, 0x7ff2, 0x7ffa, 0x7ffa, 0x7fff, 0x7fff, 0x0000,
        0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000,
        0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000,
        0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000,
        0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000,
        0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000,
        0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000,
        0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000,
        0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000,
        0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000,
        0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000,
        0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000,
        0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000,
        0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000,
        0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000
    };

    /**
     * The next state after a most probable symbol, used only when the M test passes.
     */
    private static final int[] UP = {
        84, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21,
        22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41,
        42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61,
        62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81,
        82, 81, 82, 9, 86, 5, 88, 89, 90, 91, 92, 93, 94, 95, 96, 97, 82, 99, 76, 101,
        70, 103, 66, 105, 106, 107, 66, 109, 60, 111, 56, 69, 114, 65, 116, 61, 118, 57, 120, 53,
        122, 49, 124, 43, 72, 39, 60, 33, 56, 29, 52, 23, 48, 23, 42, 137, 38, 21, 140, 15,
        142, 9, 144, 141, 146, 147, 148, 149, 150, 151, 152, 153, 154, 155, 70, 157, 66, 81, 62, 75,
        58, 69, 54, 65, 50, 167, 44, 65, 40, 59, 34, 55, 30, 175, 24, 177, 178, 179, 180, 181,
        182, 183, 184, 69, 186, 59, 188, 55, 190, 51, 192, 47, 194, 41, 196, 37, 198, 199, 72, 201,
        62, 203, 58, 205, 54, 207, 50, 209, 46, 211, 40, 213, 36, 215, 30, 217, 26, 219, 20, 71,
        14, 61, 14, 57, 8, 53, 228, 49, 230, 45, 232, 39, 234, 35, 138, 29, 24, 25, 240, 19,
        22, 13, 16, 13, 10, 7, 244, 249, 10, 89, 230
    };

    /**
     * The next state after a least probable symbol, which always replaces the context's state.
     */
    private static final int[] DN = {
        145, 4, 3, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17,
        18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37,
        38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57,
        58, 59, 60, 61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77,
        78, 79, 80, 85, 226, 6, 176, 143, 138, 141, 112, 135, 104, 133, 100, 129, 98, 127, 72, 125,
        102, 123, 60, 121, 110, 119, 108, 117, 54, 115, 48, 113, 134, 59, 132, 55, 130, 51, 128, 47,
        126, 41, 62, 37, 66, 31, 54, 25, 50, 131, 46, 17, 40, 15, 136, 7, 32, 139, 172, 9,
        170, 85, 168, 248, 166, 247, 164, 197, 162, 95, 160, 173, 158, 165, 156, 161, 60, 159, 56, 71,
        52, 163, 48, 59, 42, 171, 38, 169, 32, 53, 26, 47, 174, 193, 18, 191, 222, 189, 218, 187,
        216, 185, 214, 61, 212, 53, 210, 49, 208, 45, 206, 39, 204, 195, 202, 31, 200, 243, 64, 239,
        56, 237, 52, 235, 48, 233, 44, 231, 38, 229, 34, 227, 28, 225, 22, 223, 16, 221, 220, 63,
        8, 55, 224, 51, 2, 47, 87, 43, 246, 37, 244, 33, 238, 27, 236, 21, 16, 15, 8, 241,
        242, 7, 10, 245, 2, 1, 83, 250, 2, 143, 246
    };

    /** The number of leading one bits of each byte value. */
    private static final int[] FFZT = new int[256];

    static {
        // Counts the run of one bits from bit 7 down: 0xE0 (11100000) gives 3, 0x7F gives 0 and
        // 0xFF gives 8.
        for (int i = 0; i < 256; i++) {
            int n = 0;
            for (int j = i; (j & 0x80) != 0; j <<= 1) {
                n++;
            }
            FFZT[i] = n;
        }
    }

    private final InputStream stream;
    /**
     * The 16-bit interval register, kept below 0x10000 by the masks in lps and mps.
     */
    private int a;
    /**
     * The 16 bits of coded data compared against z to tell the two symbols apart.
     */
    private int code;
    /**
     * Holds code capped at 0x7fff, so that decode can take the fast path with a single comparison.
     */
    private int fence;
    /**
     * Read-ahead bits of the stream; scount of them, the lowest ones, are not yet shifted into
     * code.
     */
    private int buffer;
    private int scount;
    /**
     * Lowered on each read past the end of the stream, and next throws when it reaches zero.
     */
    private int delay = 25;

    public ArithDecoder(InputStream stream) {
        this.stream = stream;
        // readByte turns a missing byte into 0xFF without lowering delay, so a short stream still
        // yields the first two bytes.
        code = readByte() << 8;
        code |= readByte();
        preload();
        fence = code >= 0x8000 ? 0x7fff : code;
    }

    /** Decodes a bit in the context, adapting it; the context holds a state of the table. */
    public int decode(AttributeIndex<Byte> context) {
        // States above 127 are stored as negative bytes, so the mask recovers 0 to 255 for the
        // table index.
        int state = context.getValue() & 0xFF;
        int z = a + P[state];
        // When z stays within the fence, the most probable symbol is certain and no
        // renormalization is needed: a just grows.
        if (z <= fence) {
            a = z;
            return state & 1;
        }
        int bit = state & 1;
        // Caps z near the middle of the interval; with a = 0x1000 and z = 0x9000, d = 0x6000 +
        // (0xA000 >> 2) = 0x8800, so z becomes 0x8800.
        int d = 0x6000 + ((z + a) >> 2);
        if (z > d) {
            z = d;
        }
        // The least probable symbol lies above z, so a code below z decodes the inverse of the
        // state's low bit.
        if (z > code) {
            context.setValue((byte) DN[state]);
            lps(z);
            return bit ^ 1;
        }
        if (a >= M[state]) {
            context.setValue((byte) UP[state]);
        }
        mps(z);
        return bit;
    }

    /** Decodes a bit of probability one half, with no context (the pass-through decoder). */
    public int decode() {
        // With a = 0x2000, z = 0x9000; a code above that decodes 1.
        return decodeSimple(0x8000 + (a >> 1));
    }

    /** Decodes a bit of the fixed probability the IW44 sign and mantissa bits take. */
    public int decodeIw() {
        // Here z is 0x8000 plus three eighths of a; with a = 0x4000, z = 0x9800.
        return decodeSimple(0x8000 + ((a + a + a) >> 3));
    }

    /**
     * Skips the fence test and leaves every context untouched, so only a, code and the buffer
     * change.
     */
    private int decodeSimple(int z) {
        if (z > code) {
            lps(z);
            return 1;
        }
        mps(z);
        return 0;
    }

    private void lps(int z) {
        // After this step, a holds the complement of the interval and takes as many shifts as it
        // has leading ones.
        z = 0x10000 - z;
        a += z;
        code += z;
        // With a = 0xE000, ffz gives 3 and a shifts to 0x0000, while code takes the next 3 bits of
        // buffer.
        int shift = ffz(a);
        // Lowering scount first makes buffer >>> scount expose exactly the bits to be consumed
        // next.
        scount -= shift;
        a = (a << shift) & 0xffff;
        code = ((code << shift) & 0xffff) | ((buffer >>> scount) & ((1 << shift) - 1));
        renormalize();
    }

    private void mps(int z) {
        scount -= 1;
        // Masking drops bit 16: z = 0x9000 leaves a = 0x2000.
        a = (z << 1) & 0xffff;
        code = ((code << 1) & 0xffff) | ((buffer >>> scount) & 1);
        renormalize();
    }

    private void renormalize() {
        // Keeping at least 16 bits ready ensures lps, whose shift is at most 16, never runs past
        // the buffer.
        if (scount < 16) {
            preload();
        }
        fence = code >= 0x8000 ? 0x7fff : code;
    }

    private static int ffz(int x) {
        // A top byte of all ones adds 8 to the low byte's count: 0xFF80 gives 8 + 1 = 9.
        return x >= 0xff00 ? FFZT[x & 0xff] + 8 : FFZT[(x >> 8) & 0xff];
    }

    private void preload() {
        // Stops with 25 to 32 bits pending, which the 32-bit buffer still holds once older bits
        // are shifted out: from 20 it reads one byte and reaches 28.
        while (scount <= 24) {
            int b = next();
            buffer = (buffer << 8) | b;
            scount += 8;
        }
    }

    private int next() {
        int b;
        try {
            b = stream.read();
        } catch (IOException e) {
            throw new DecodeException(e.getMessage());
        }
        if (b < 0) {
            // With delay starting at 25, end reads that bring it down to 24 through 1 each give
            // 0xFF, and the read that brings it to 0 throws.
            if (--delay < 1) {
                throw new DecodeException("Unexpected end of the coded data");
            }
            return 0xff;
        }
        return b;
    }

    /**
     * Used only by the constructor to load the first two bytes of code.
     */
    private int readByte() {
        try {
            int b = stream.read();
            return b < 0 ? 0xff : b;
        } catch (IOException e) {
            throw new DecodeException(e.getMessage());
        }
    }
}
