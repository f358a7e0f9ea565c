package com.belvovio.watermark.internal.c.a.pd.internal.bidi;

/**
 * Direction tests on text by the Unicode bidirectional classes of its characters.
 */
public final class BidiUtils {
    private BidiUtils() {
    }

    /**
     * Whether the text reads right to left: its first character of strong direction is
     * right-to-left (Hebrew, Arabic and the like; the rule P2 of the Unicode bidirectional
     * algorithm). Text with no strong character, empty text and null are not.
     */
    public static boolean isRightToLeft(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            byte direction = Character.getDirectionality(codePoint);
            if (direction == Character.DIRECTIONALITY_LEFT_TO_RIGHT
                    || direction == Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING
                    || direction == Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE) {
                return false;
            }
            if (direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                    || direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
                    || direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING
                    || direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }
}
