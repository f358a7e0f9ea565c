package com.belvovio.watermark.internal.c.a.i.t.faxcodes;

/**
 * The fax code tables as a decoder looks codes up: indexed by the next bits of the stream in
 * reading order, the first bit read lowest (12 bits for white runs, 13 for black runs, 7 for mode
 * codes). An entry holds the code's value (bits 16-31: a run length, or a vertical offset), its
 * length (bits 8-15) and its action (bits 0-7: 0 none, 1 pass, 2 horizontal, 3 vertical 0,
 * 4 vertical right, 5 vertical left, 6 extension, 7/8 white/black terminating, 9/10 white/black
 * make-up, 11 make-up of either colour, 12 end of line). The run tables are built from the run
 * codes of {@link CodeTables} (ITU-T T.4 tables 2 and 3, the extended make-up codes and EOL),
 * the mode table from its mode codes; bits that start no code give action 0 and length 1.
 */
public final class FaxCodeTables {
    private static final int[] WHITE_TABLE = buildRunTable(12, CodeTables.runCodes, 7, 9);
    private static final int[] BLACK_TABLE = buildRunTable(13, CodeTables.blackRunCodes, 8, 10);
    private static final int[] MODE_TABLE = buildModeTable(CodeTables.modeCodes);

    private FaxCodeTables() {
    }

    public static int[] getWhiteTable() {
        return WHITE_TABLE;
    }

    public static int[] getBlackTable() {
        return BLACK_TABLE;
    }

    public static int[] getModeTable() {
        return MODE_TABLE;
    }

    /**
     * From {length, code, run} triples: runs below 64 terminate, 64-1728 are make-up codes of the
     * colour, 1792 and more the shared make-up codes, -1 is the end of line; -2 (fill) stays none.
     */
    private static int[] buildRunTable(int width, int[] codes, int termAction, int makeUpAction) {
        int[] table = new int[1 << width];
        for (int i = 0; i < table.length; i++) {
            table[i] = 1 << 8;
        }
        for (int i = 0; i + 2 < codes.length; i += 3) {
            int length = codes[i];
            int code = codes[i + 1];
            int run = codes[i + 2];
            int action;
            if (run == -1) {
                action = 12;
            } else if (run < 0) {
                continue;
            } else if (run < 64) {
                action = termAction;
            } else if (run < 1792) {
                action = makeUpAction;
            } else {
                action = 11;
            }
            put(table, width, length, code, action, Math.max(run, 0));
        }
        return table;
    }

    /** From {action, length, value} triples, one for each 7-bit index. */
    private static int[] buildModeTable(int[] codes) {
        int[] table = new int[codes.length / 3];
        for (int i = 0; i < table.length; i++) {
            table[i] = (codes[3 * i + 2] << 16) | (codes[3 * i + 1] << 8) | codes[3 * i];
        }
        return table;
    }

    /** Every index whose low bits are the code, first bit read lowest, gets the entry. */
    private static void put(int[] table, int width, int length, int code, int action, int value) {
        int key = 0;
        for (int i = 0; i < length; i++) {
            if (((code >> (length - 1 - i)) & 1) != 0) {
                key |= 1 << i;
            }
        }
        int entry = (value << 16) | (length << 8) | action;
        for (int high = 0; high < (1 << (width - length)); high++) {
            table[key | (high << length)] = entry;
        }
    }
}
