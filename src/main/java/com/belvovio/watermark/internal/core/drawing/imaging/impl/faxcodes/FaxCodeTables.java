package com.belvovio.watermark.internal.core.drawing.imaging.impl.faxcodes;

/**
 * The code tables of CCITT fax coding (ITU-T T.4, tables 2 and 3 and the extended make-up codes;
 * the 2D mode codes of table 4 and T.6). Each table is indexed by the next bits of the stream in
 * reading order, the first bit read lowest (12 bits for white runs, 13 for black runs, 7 for mode
 * codes); an entry holds the code's value (bits 16-31), its length (bits 8-15) and its action
 * (bits 0-7, as {@code FaxCode} names them). Bits that start no code give an entry of action 0 and
 * length 1.
 */
public final class FaxCodeTables {
    private static final int INVALID = 0;
    private static final int PASS = 1;
    private static final int HORIZONTAL = 2;
    private static final int VERTICAL0 = 3;
    private static final int VERTICAL_RIGHT = 4;
    private static final int VERTICAL_LEFT = 5;
    private static final int EXTENSION = 6;
    private static final int TERM_WHITE = 7;
    private static final int TERM_BLACK = 8;
    private static final int MAKEUP_WHITE = 9;
    private static final int MAKEUP_BLACK = 10;
    private static final int MAKEUP = 11;
    private static final int END_OF_LINE = 12;

    private static final String[] WHITE_TERMINATING = {
            "00110101", "000111", "0111", "1000", "1011", "1100", "1110", "1111",
            "10011", "10100", "00111", "01000", "001000", "000011", "110100", "110101",
            "101010", "101011", "0100111", "0001100", "0001000", "0010111", "0000011", "0000100",
            "0101000", "0101011", "0010011", "0100100", "0011000", "00000010", "00000011", "00011010",
            "00011011", "00010010", "00010011", "00010100", "00010101", "00010110", "00010111", "00101000",
            "00101001", "00101010", "00101011", "00101100", "00101101", "00000100", "00000101", "00001010",
            "00001011", "01010010", "01010011", "01010100", "01010101", "00100100", "00100101", "01011000",
            "01011001", "01011010", "01011011", "01001010", "01001011", "00110010", "00110011", "00110100"};

    /** Runs 64, 128 ... 1728. */
    private static final String[] WHITE_MAKEUP = {
            "11011", "10010", "010111", "0110111", "00110110", "00110111", "01100100", "01100101",
            "01101000", "01100111", "011001100", "011001101", "011010010", "011010011", "011010100",
            "011010101", "011010110", "011010111", "011011000", "011011001", "011011010", "011011011",
            "010011000", "010011001", "010011010", "011000", "010011011"};

    private static final String[] BLACK_TERMINATING = {
            "0000110111", "010", "11", "10", "011", "0011", "0010", "00011",
            "000101", "000100", "0000100", "0000101", "0000111", "00000100", "00000111", "000011000",
            "0000010111", "0000011000", "0000001000", "00001100111", "00001101000", "00001101100",
            "00000110111", "00000101000", "00000010111", "00000011000", "000011001010", "000011001011",
            "000011001100", "000011001101", "000001101000", "000001101001", "000001101010", "000001101011",
            "000011010010", "000011010011", "000011010100", "000011010101", "000011010110", "000011010111",
            "000001101100", "000001101101", "000011011010", "000011011011", "000001010100", "000001010101",
            "000001010110", "000001010111", "000001100100", "000001100101", "000001010010", "000001010011",
            "000000100100", "000000110111", "000000111000", "000000100111", "000000101000", "000001011000",
            "000001011001", "000000101011", "000000101100", "000001011010", "000001100110", "000001100111"};

    /** Runs 64, 128 ... 1728. */
    private static final String[] BLACK_MAKEUP = {
            "0000001111", "000011001000", "000011001001", "000001011011", "000000110011", "000000110100",
            "000000110101", "0000001101100", "0000001101101", "0000001001010", "0000001001011",
            "0000001001100", "0000001001101", "0000001110010", "0000001110011", "0000001110100",
            "0000001110101", "0000001110110", "0000001110111", "0000001010010", "0000001010011",
            "0000001010100", "0000001010101", "0000001011010", "0000001011011", "0000001100100",
            "0000001100101"};

    /** Runs 1792, 1856 ... 2560, the same for both colours. */
    private static final String[] EXTENDED_MAKEUP = {
            "00000001000", "00000001100", "00000001101", "000000010010", "000000010011", "000000010100",
            "000000010101", "000000010110", "000000010111", "000000011100", "000000011101",
            "000000011110", "000000011111"};

    private static final String END_OF_LINE_CODE = "000000000001";

    private static final int[] WHITE_TABLE = buildRunTable(12, WHITE_TERMINATING, WHITE_MAKEUP, TERM_WHITE, MAKEUP_WHITE);
    private static final int[] BLACK_TABLE = buildRunTable(13, BLACK_TERMINATING, BLACK_MAKEUP, TERM_BLACK, MAKEUP_BLACK);
    private static final int[] MODE_TABLE = buildModeTable();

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

    private static int[] buildRunTable(int width, String[] terminating, String[] makeUp, int termAction, int makeUpAction) {
        int[] table = newTable(width);
        for (int run = 0; run < terminating.length; run++) {
            put(table, width, terminating[run], termAction, run);
        }
        for (int i = 0; i < makeUp.length; i++) {
            put(table, width, makeUp[i], makeUpAction, 64 * (i + 1));
        }
        for (int i = 0; i < EXTENDED_MAKEUP.length; i++) {
            put(table, width, EXTENDED_MAKEUP[i], MAKEUP, 1792 + 64 * i);
        }
        put(table, width, END_OF_LINE_CODE, END_OF_LINE, 0);
        return table;
    }

    private static int[] buildModeTable() {
        int width = 7;
        int[] table = newTable(width);
        put(table, width, "0001", PASS, 0);
        put(table, width, "001", HORIZONTAL, 0);
        put(table, width, "1", VERTICAL0, 0);
        put(table, width, "011", VERTICAL_RIGHT, 1);
        put(table, width, "000011", VERTICAL_RIGHT, 2);
        put(table, width, "0000011", VERTICAL_RIGHT, 3);
        put(table, width, "010", VERTICAL_LEFT, 1);
        put(table, width, "000010", VERTICAL_LEFT, 2);
        put(table, width, "0000010", VERTICAL_LEFT, 3);
        put(table, width, "0000001", EXTENSION, 0);
        // Seven zero bits start an end of line; nothing of the code is taken here.
        table[0] = END_OF_LINE;
        return table;
    }

    private static int[] newTable(int width) {
        int[] table = new int[1 << width];
        for (int i = 0; i < table.length; i++) {
            table[i] = (1 << 8) | INVALID;
        }
        return table;
    }

    /** Every index whose low bits, first bit read lowest, are the code gets its entry. */
    private static void put(int[] table, int width, String code, int action, int value) {
        int length = code.length();
        int key = 0;
        for (int i = 0; i < length; i++) {
            if (code.charAt(i) == '1') {
                key |= 1 << i;
            }
        }
        int entry = (value << 16) | (length << 8) | action;
        for (int high = 0; high < (1 << (width - length)); high++) {
            table[key | (high << length)] = entry;
        }
    }
}
