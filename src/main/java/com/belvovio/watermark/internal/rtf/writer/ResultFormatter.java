package com.belvovio.watermark.internal.rtf.writer;

import java.util.Locale;

/**
 * The text formats of the general formatting switch \* (ECMA-376 part 1, 17.16.4.3): 1 Caps (each
 * word's first letter in capitals), 2 FirstCap (the first word's), 3 Lower, 4 Upper.
 */
final class ResultFormatter {
    private ResultFormatter() {
    }

    /**
     * The text in the format, or null for a format code that is none of these.
     */
    static String applyFormat(String text, int formatCode) {
        switch (formatCode) {
        case 1:
            return capitalize(text.toLowerCase(Locale.ROOT), true);
        case 2:
            return capitalize(text, false);
        case 3:
            return text.toLowerCase(Locale.ROOT);
        case 4:
            return text.toUpperCase(Locale.ROOT);
        default:
            return null;
        }
    }

    private static String capitalize(String text, boolean everyWord) {
        StringBuilder result = new StringBuilder(text);
        boolean wordStart = true;
        for (int i = 0; i < result.length(); i++) {
            char c = result.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                if (wordStart) {
                    result.setCharAt(i, Character.toUpperCase(c));
                    if (!everyWord) {
                        break;
                    }
                }
                wordStart = false;
            } else {
                wordStart = Character.isWhitespace(c) || wordStart;
            }
        }
        return result.toString();
    }
}
