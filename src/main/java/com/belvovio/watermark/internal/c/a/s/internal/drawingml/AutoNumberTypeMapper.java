/*
 * Maps DrawingML auto-numbering scheme names to small numbers and back through one shared name
 * table, where a name's position is its number.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * The DrawingML ST_TextAutonumberScheme values, in the order the schema lists them. A parsed value is the name's
 * position, counted from 0.
 */
public class AutoNumberTypeMapper {
    public static byte fromXml(String value) {
        // The byte cast keeps every position, since the 41 names take 0 to 40; for example
        // "arabicPeriod", the ninth name, gives 8.
        return (byte) NAMES.indexOf(value);
    }

    public static String toXml(int value) {
        // This is the reverse of fromXml: a byte read earlier widens to int, so toXml(8) gives
        // back "arabicPeriod".
        return NAMES.nameOf(value);
    }

    /**
     * Positions are the stored values, so inserting or moving a name here changes the number of
     * every name after it.
     */
    private static final StringIndexMap NAMES = new StringIndexMap(new String[]{
            "alphaLcParenBoth", "alphaUcParenBoth", "alphaLcParenR", "alphaUcParenR",
            "alphaLcPeriod", "alphaUcPeriod", "arabicParenBoth", "arabicParenR", "arabicPeriod",
            "arabicPlain", "romanLcParenBoth", "romanUcParenBoth", "romanLcParenR",
            "romanUcParenR", "romanLcPeriod", "romanUcPeriod", "circleNumDbPlain",
            "circleNumWdBlackPlain", "circleNumWdWhitePlain", "arabicDbPeriod", "arabicDbPlain",
            "ea1ChsPeriod", "ea1ChsPlain", "ea1ChtPeriod", "ea1ChtPlain", "ea1JpnChsDbPeriod",
            "ea1JpnKorPlain", "ea1JpnKorPeriod", "arabic1Minus", "arabic2Minus", "hebrew2Minus",
            "thaiAlphaPeriod", "thaiAlphaParenR", "thaiAlphaParenBoth", "thaiNumPeriod",
            "thaiNumParenR", "thaiNumParenBoth", "hindiAlphaPeriod", "hindiNumPeriod",
            "hindiNumParenR", "hindiAlpha1Period"
    });
}
