package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.StringIntMap;

/**
 * The number styles of Word 6.0/95 paragraph numbering (RTF 1.9.1 \pn...) as MS-DOC number formats
 * (nfc): \pndec 0 (Arabic), \pnucrm 1 and \pnlcrm 2 (Roman numerals), \pnucltr 3 and \pnlcltr 4
 * (letters), \pnord 5 (ordinal), \pncard 6 (cardinal text), \pnordt 7 (ordinal text).
 */
final class NumberStyleKeywords {
    private static final StringIntMap STYLES = new StringIntMap();

    static {
        STYLES.add("\\pndec", 0);
        STYLES.add("\\pnucrm", 1);
        STYLES.add("\\pnlcrm", 2);
        STYLES.add("\\pnucltr", 3);
        STYLES.add("\\pnlcltr", 4);
        STYLES.add("\\pnord", 5);
        STYLES.add("\\pncard", 6);
        STYLES.add("\\pnordt", 7);
    }

    private NumberStyleKeywords() {
    }

    /**
     * The number format of the control word, or Integer.MIN_VALUE for another word.
     */
    static int getNumberStyle(String name) {
        return STYLES.getValue(name, Integer.MIN_VALUE);
    }
}
