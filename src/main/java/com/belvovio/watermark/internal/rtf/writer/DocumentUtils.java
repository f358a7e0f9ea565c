package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ScriptVisitor;

/**
 * Helpers over the characters of a document's text.
 */
final class DocumentUtils {
    private DocumentUtils() {
    }

    /**
     * The font a character takes where the document gives fonts by character (17.3.2.26 rFonts):
     * 1 East Asian, 2 complex script (right-to-left), 3 the ASCII and high ANSI fonts.
     */
    static int getCharacterFontHint(char ch) {
        if (ScriptVisitor.isEastAsian(ch)) {
            return 1;
        }
        if (ScriptVisitor.isRightToLeft(ch)) {
            return 2;
        }
        return 3;
    }
}
