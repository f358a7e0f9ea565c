/*
 * Works on font names and symbol characters. It detects symbol font families by name, maps a few
 * legacy names to replacements, and moves characters into or out of the range starting at 0xF000.
 */
package com.belvovio.watermark.internal.util2;

import com.belvovio.watermark.internal.util.StringHelper;

public class FontUtils {

    public static boolean isSymbolFont(String fontNameProperty) {

        return (0 <= StringHelper.indexOf(fontNameProperty, "Symbol"))
                || (0 <= StringHelper.indexOf(fontNameProperty, "Webdings"))
                || (0 <= StringHelper.indexOf(fontNameProperty, "Wingdings")
                || (0 <= StringHelper.indexOf(fontNameProperty, "Dingbats")));
    }

    public static String mapFontName(String fontNameProperty) {

        if ("Helv".equals(fontNameProperty))
            return "Arial";

        else if ("Tms Rmn".equals(fontNameProperty))
            return "Times New Roman";

        else if ("MS Serif".equals(fontNameProperty))
            return "Times New Roman";

        else if ("MS Sans Serif".equals(fontNameProperty))
            return "Microsoft Sans Serif";

        else if ("Courier".equals(fontNameProperty))
            return "Courier New";

        // Any other name, null included, is returned unchanged.
        return fontNameProperty;
    }

    public static char stripSymbolOffset(char offsetChar) {
        if (isSymbolOffsetChar(offsetChar)) {
            // For example, 0xF041 becomes 0x0041; characters outside 0xF020..0xF0FF come back as
            // they are.
            return (char) (offsetChar - 0xF000);
        }
        return offsetChar;
    }

    public static boolean isSymbolOffsetChar(char chr) {
        return (chr >= 0xF020) && (chr <= 0xF0FF);
    }

    public static char addSymbolOffset(char nativeChar) {
        // No range check is done here; for 0x20..0xFF this inverts stripSymbolOffset, so 0x41
        // becomes 0xF041.
        return (char) (nativeChar + 0xF000);
    }
}
