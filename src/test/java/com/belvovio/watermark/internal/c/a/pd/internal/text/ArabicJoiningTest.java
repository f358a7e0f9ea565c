package com.belvovio.watermark.internal.c.a.pd.internal.text;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Arabic letters are drawn in the forms they take joined to their neighbours (the Unicode
 * Standard, 9.2): a PDF shows the glyph of each character of the string, so an unjoined letter
 * shows isolated.
 */
class ArabicJoiningTest {

    private static String display(String text) {
        return LanguageTransformer.forText(text).transform(text, true, 0);
    }

    @Test
    void lettersTakeTheirJoinedForms() {
        // seen initial, lam-alef ligature final, meem isolated (after alef, which joins nothing
        // after it); in display order, right to left
        assertEquals("\uFEE1\uFEFC\uFEB3", display("\u0633\u0644\u0627\u0645"));
        // meem initial, reh final, hah initial, beh medial, alef final
        assertEquals("abc \uFE8E\uFE92\uFEA3\uFEAE\uFEE3", display("\u0645\u0631\u062d\u0628\u0627 abc"));
        // Persian: peh initial (Arabic Presentation Forms-A), dal final, reh isolated
        assertEquals("\uFEAD\uFEAA\uFB58", display("\u067e\u062f\u0631"));
    }

    @Test
    void marksDoNotBreakTheJoining() {
        // beh with kasra initial, seen with sukun medial, meem final
        assertEquals("\uFEE2\u0652\uFEB4\u0650\uFE91", display("\u0628\u0650\u0633\u0652\u0645"));
    }

    @Test
    void hebrewIsOnlyReordered() {
        assertEquals("\u05dd\u05d5\u05dc\u05e9", display("\u05e9\u05dc\u05d5\u05dd"));
    }
}
