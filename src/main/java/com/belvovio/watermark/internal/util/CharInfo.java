package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.system.CharUnicodeInfo;

/**
 * The Unicode properties of a character: its .NET UnicodeCategory (0 upper-case letter, 1
 * lower-case letter ...) and its bidirectional class in the JDK's numbering (0 left-to-right).
 */
public class CharInfo {
    public static int getCategory(char ch) {
        return CharUnicodeInfo.getUnicodeCategory(ch);
    }

    public static int getDirection(char ch) {
        return Character.getDirectionality(ch);
    }

    /**
     * Whether a font needs no glyph for the character to show a text: a control character, a
     * format character (Unicode category Cf: joiners, marks of direction, the soft hyphen).
     */
    public static boolean isIgnorable(char ch) {
        return Character.isISOControl(ch) || Character.getType(ch) == Character.FORMAT;
    }
}
