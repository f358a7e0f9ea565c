package com.belvovio.watermark.internal.c.a.s.internal.adam7;

/**
 * Bytes per value of each TIFF field type, indexed by the type code (TIFF 6.0: 1 BYTE, 2 ASCII,
 * 3 SHORT, 4 LONG, 5 RATIONAL, 6 SBYTE, 7 UNDEFINED, 8 SSHORT, 9 SLONG, 10 SRATIONAL, 11 FLOAT,
 * 12 DOUBLE). Index 0 is no type.
 */
public final class TypeSizes {
    private static final int[] sizes = new int[] { 0, 1, 1, 2, 4, 8, 1, 1, 2, 4, 8, 4, 8 };

    private TypeSizes() {
    }

    public static int[] getSizes() {
        return sizes;
    }

    /**
     * The code tables of ITU-T T.4 as {length in bits, code, run length}: the white and black
     * terminating codes (runs 0 to 63, Table 2), the make-up codes (64 to 1728, Table 3) and the
     * extended make-up codes that both colours share (1792 to 2560, Table 3a).
     */
    private static final int[] WHITE_RUN_CODES = new int[] {
            8, 53, 0, 6, 7, 1, 4, 7, 2, 4, 8, 3, 4, 11, 4, 4, 12, 5,
            4, 14, 6, 4, 15, 7, 5, 19, 8, 5, 20, 9, 5, 7, 10, 5, 8, 11,
            6, 8, 12, 6, 3, 13, 6, 52, 14, 6, 53, 15, 6, 42, 16, 6, 43, 17,
            7, 39, 18, 7, 12, 19, 7, 8, 20, 7, 23, 21, 7, 3, 22, 7, 4, 23,
            7, 40, 24, 7, 43, 25, 7, 19, 26, 7, 36, 27, 7, 24, 28, 8, 2, 29,
            8, 3, 30, 8, 26, 31, 8, 27, 32, 8, 18, 33, 8, 19, 34, 8, 20, 35,
            8, 21, 36, 8, 22, 37, 8, 23, 38, 8, 40, 39, 8, 41, 40, 8, 42, 41,
            8, 43, 42, 8, 44, 43, 8, 45, 44, 8, 4, 45, 8, 5, 46, 8, 10, 47,
            8, 11, 48, 8, 82, 49, 8, 83, 50, 8, 84, 51, 8, 85, 52, 8, 36, 53,
            8, 37, 54, 8, 88, 55, 8, 89, 56, 8, 90, 57, 8, 91, 58, 8, 74, 59,
            8, 75, 60, 8, 50, 61, 8, 51, 62, 8, 52, 63, 5, 27, 64, 5, 18, 128,
            6, 23, 192, 7, 55, 256, 8, 54, 320, 8, 55, 384, 8, 100, 448, 8, 101, 512,
            8, 104, 576, 8, 103, 640, 9, 204, 704, 9, 205, 768, 9, 210, 832, 9, 211, 896,
            9, 212, 960, 9, 213, 1024, 9, 214, 1088, 9, 215, 1152, 9, 216, 1216, 9, 217, 1280,
            9, 218, 1344, 9, 219, 1408, 9, 152, 1472, 9, 153, 1536, 9, 154, 1600, 6, 24, 1664,
            9, 155, 1728, 11, 8, 1792, 11, 12, 1856, 11, 13, 1920, 12, 18, 1984, 12, 19, 2048,
            12, 20, 2112, 12, 21, 2176, 12, 22, 2240, 12, 23, 2304, 12, 28, 2368, 12, 29, 2432,
            12, 30, 2496, 12, 31, 2560,
    };

    private static final int[] BLACK_RUN_CODES = new int[] {
            10, 55, 0, 3, 2, 1, 2, 3, 2, 2, 2, 3, 3, 3, 4, 4, 3, 5,
            4, 2, 6, 5, 3, 7, 6, 5, 8, 6, 4, 9, 7, 4, 10, 7, 5, 11,
            7, 7, 12, 8, 4, 13, 8, 7, 14, 9, 24, 15, 10, 23, 16, 10, 24, 17,
            10, 8, 18, 11, 103, 19, 11, 104, 20, 11, 108, 21, 11, 55, 22, 11, 40, 23,
            11, 23, 24, 11, 24, 25, 12, 202, 26, 12, 203, 27, 12, 204, 28, 12, 205, 29,
            12, 104, 30, 12, 105, 31, 12, 106, 32, 12, 107, 33, 12, 210, 34, 12, 211, 35,
            12, 212, 36, 12, 213, 37, 12, 214, 38, 12, 215, 39, 12, 108, 40, 12, 109, 41,
            12, 218, 42, 12, 219, 43, 12, 84, 44, 12, 85, 45, 12, 86, 46, 12, 87, 47,
            12, 100, 48, 12, 101, 49, 12, 82, 50, 12, 83, 51, 12, 36, 52, 12, 55, 53,
            12, 56, 54, 12, 39, 55, 12, 40, 56, 12, 88, 57, 12, 89, 58, 12, 43, 59,
            12, 44, 60, 12, 90, 61, 12, 102, 62, 12, 103, 63, 10, 15, 64, 12, 200, 128,
            12, 201, 192, 12, 91, 256, 12, 51, 320, 12, 52, 384, 12, 53, 448, 13, 108, 512,
            13, 109, 576, 13, 74, 640, 13, 75, 704, 13, 76, 768, 13, 77, 832, 13, 114, 896,
            13, 115, 960, 13, 116, 1024, 13, 117, 1088, 13, 118, 1152, 13, 119, 1216, 13, 82, 1280,
            13, 83, 1344, 13, 84, 1408, 13, 85, 1472, 13, 90, 1536, 13, 91, 1600, 13, 100, 1664,
            13, 101, 1728, 11, 8, 1792, 11, 12, 1856, 11, 13, 1920, 12, 18, 1984, 12, 19, 2048,
            12, 20, 2112, 12, 21, 2176, 12, 22, 2240, 12, 23, 2304, 12, 28, 2368, 12, 29, 2432,
            12, 30, 2496, 12, 31, 2560,
    };

    /**
     * The two-dimensional mode codes of ITU-T T.4 (Table 4) as {length in bits, code, mode, delta}:
     * pass 0001, horizontal 001, V0 1, VR1 011, VR2 000011, VR3 0000011, VL1 010, VL2 000010,
     * VL3 0000010, and the first seven bits 0000001 of the extension code 0000001xxx.
     */
    private static final int[] MODE_CODES = new int[] {
            4, 1, 1, 0, 3, 1, 2, 0, 1, 1, 3, 0,
            3, 3, 4, 1, 6, 3, 4, 2, 7, 3, 4, 3,
            3, 2, 5, 1, 6, 2, 5, 2, 7, 2, 5, 3,
            7, 1, 6, 0
    };

    private static int[] modeTable;
    private static int[] whiteTable;
    private static int[] blackTable;

    /**
     * The lookup table of the two-dimensional mode codes for seven bits read first bit lowest:
     * for each value one triple {mode, code length, delta}, the modes being 1 pass, 2 horizontal,
     * 3 V0, 4 VR, 5 VL and 6 extension. Seven zero bits, which only an EOL can begin, give mode
     * 12 (EOL) over the seven bits.
     */
    public static synchronized int[] modeCodes() {
        if (modeTable == null) {
            int[] table = new int[128 * 3];
            table[0] = 12;
            table[1] = 7;
            for (int i = 0; i < MODE_CODES.length; i += 4) {
                fill(table, 7, MODE_CODES[i], MODE_CODES[i + 1], MODE_CODES[i + 2], MODE_CODES[i + 3]);
            }
            modeTable = table;
        }
        return modeTable;
    }

    /**
     * The lookup table of the white run codes for twelve bits read first bit lowest: triples
     * {kind, code length, run}, the kinds being 7 terminating, 9 make-up, 11 extended make-up and
     * 12 EOL (000000000001, T.4 4.1.2).
     */
    public static synchronized int[] whiteCodes() {
        if (whiteTable == null) {
            whiteTable = runTable(12, WHITE_RUN_CODES, 7, 9);
        }
        return whiteTable;
    }

    /**
     * The lookup table of the black run codes for thirteen bits read first bit lowest, as
     * whiteCodes with the kinds 8 terminating and 10 make-up.
     */
    public static synchronized int[] blackCodes() {
        if (blackTable == null) {
            blackTable = runTable(13, BLACK_RUN_CODES, 8, 10);
        }
        return blackTable;
    }

    /**
     * Bit patterns that no code begins (some of the zero-led ones) keep kind 0 over the whole
     * width of the table; all zero bits, which only an EOL or its fill can begin, give kind 12.
     */
    private static int[] runTable(int bits, int[] codes, int terminating, int makeUp) {
        int size = 1 << bits;
        int[] table = new int[size * 3];
        for (int i = 0; i < size; i++) {
            table[i * 3 + 1] = bits;
        }
        table[0] = 12;
        for (int i = 0; i < codes.length; i += 3) {
            int run = codes[i + 2];
            int kind = run < 64 ? terminating : (run >= 1792 ? 11 : makeUp);
            fill(table, bits, codes[i], codes[i + 1], kind, run);
        }
        fill(table, bits, 12, 1, 12, 0);
        return table;
    }

    /**
     * Sets the triple of every table value whose low length bits are the code read first bit
     * first: the code's bits reversed, under each combination of the bits above them.
     */
    private static void fill(int[] table, int bits, int length, int code, int kind, int value) {
        int reversed = 0;
        for (int i = 0; i < length; i++) {
            reversed |= ((code >> (length - 1 - i)) & 1) << i;
        }
        for (int high = 0; high < 1 << (bits - length); high++) {
            int index = (reversed | high << length) * 3;
            table[index] = kind;
            table[index + 1] = length;
            table[index + 2] = value;
        }
    }
}
