package com.belvovio.watermark.internal.rtf.writer;

/**
 * Shows the digits of a text segment in its numeral format: as typed, or in the Arabic-Indic
 * digits (U+0660 to U+0669; the extended ones, U+06F0 to U+06F9, for Persian and Urdu) where the
 * format asks for them, or where it goes by context or by the language and the segment is right
 * to left text of such a language.
 */
final class TextSegments {
    private TextSegments() {
    }

    static void normalize(TextSegment segment) {
        String text = segment.getText();
        if (text == null || text.isEmpty()) {
            return;
        }
        int primary = segment.getLanguage() & 0x3FF;
        boolean arabicScript = primary == 0x01 || primary == 0x29 || primary == 0x20 || primary == 0x8C;
        boolean nativeDigits;
        switch (segment.getNumeralFormat()) {
            case 1:
                nativeDigits = true;
                break;
            case 2:
            case 3:
                nativeDigits = arabicScript && segment.isRightToLeft();
                break;
            default:
                nativeDigits = false;
                break;
        }
        if (!nativeDigits) {
            return;
        }
        char zero = primary == 0x29 || primary == 0x20 ? '\u06F0' : '\u0660';
        StringBuilder result = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            result.append(c >= '0' && c <= '9' ? (char) (zero + (c - '0')) : c);
        }
        segment.setText(result.toString());
    }
}
