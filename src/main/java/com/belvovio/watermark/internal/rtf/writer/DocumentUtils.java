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

    /**
     * The kind of a field type (MS-DOC Flt): 2 for the fields that mark a place and show no result
     * (4 XE, 9 TC, 11 RD, 74 TA, 77 PRIVATE, 81 ADDIN), 1 for the others the model knows, 0 for
     * none and for a field that could not be parsed (0, 1).
     */
    static int getFieldCategory(int fieldType) {
        switch (fieldType) {
            case 4:
            case 9:
            case 11:
            case 74:
            case 77:
            case 81:
                return 2;
            default:
                return com.belvovio.watermark.internal.util.ColorUtils.isFieldTypeSupported(fieldType) ? 1 : 0;
        }
    }
}
