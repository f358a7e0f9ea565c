package com.belvovio.watermark.internal.rtf.writer;

/**
 * The values of the footnote and endnote settings of WordprocessingML: the number format of
 * w:numFmt (ECMA-376 Part 1, 17.11.18) as a number style code (see NumberStyleParser), and the
 * type of a special note (17.18.33 ST_FtnEdn) as the separator type of NoteSeparator.
 */
final class NoteFormatParser {
    private NoteFormatParser() {
    }

    static int parseNumberFormat(String value) {
        return NumberStyleParser.parseNumberStyle(value);
    }

    /**
     * The NoteSeparator type of a special footnote (0 separator, 1 continuation separator,
     * 2 continuation notice) or endnote (3, 4, 5); -1 for a normal note or an unknown type, which
     * is no separator.
     */
    static int parseSeparatorType(String value, boolean endnote) {
        int type;
        if ("separator".equals(value)) {
            type = 0;
        } else if ("continuationSeparator".equals(value)) {
            type = 1;
        } else if ("continuationNotice".equals(value)) {
            type = 2;
        } else {
            return -1;
        }
        return endnote ? type + 3 : type;
    }
}
