package com.belvovio.watermark.internal.lib.core.pd.internal.standardfonts;

/**
 * The standard 14 fonts of ISO 32000-1 (9.6.2.2), which a conforming reader has available
 * without their programs being embedded.
 */
public final class ByteStringCodec {

    /**
     * The standard font names by index: the four families in the order Times, Helvetica,
     * Courier with Symbol and ZapfDingbats in the places 3 and 7, regular at 0-3, bold at 4-6,
     * italic or oblique at 8-10, bold italic or bold oblique at 11-13.
     */
    private static final String[] NAMES = {
        "Times-Roman", "Helvetica", "Courier", "Symbol",
        "Times-Bold", "Helvetica-Bold", "Courier-Bold", "ZapfDingbats",
        "Times-Italic", "Helvetica-Oblique", "Courier-Oblique",
        "Times-BoldItalic", "Helvetica-BoldOblique", "Courier-BoldOblique"
    };

    private ByteStringCodec() {
    }

    /**
     * Finds the index of a standard font name (exactly as 9.6.2.2 spells it) into result[0];
     * false, and result untouched, for any other name or null.
     */
    public static boolean tryGetStandardFontIndex(String fontName, int[] result) {
        if (fontName == null) {
            return false;
        }
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(fontName)) {
                result[0] = i;
                return true;
            }
        }
        return false;
    }

    /** The standard font name of the index (0-13, as tryGetStandardFontIndex gives it), or null. */
    public static String getStandardFontName(int index) {
        return index >= 0 && index < NAMES.length ? NAMES[index] : null;
    }

    /** Whether the name is that of one of the standard 14 fonts. */
    public static boolean isStandardFontName(String fontName) {
        return tryGetStandardFontIndex(fontName, new int[1]);
    }

    /**
     * Whether every character of the text is printable ASCII (0x20 to 0x7E) or a tab, line feed
     * or carriage return: text the Latin standard fonts show with their built-in encoding
     * (Annex D). Null is not.
     */
    public static boolean isSimpleText(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c < 0x20 || c > 0x7E) && c != '\t' && c != '\n' && c != '\r') {
                return false;
            }
        }
        return true;
    }
}
