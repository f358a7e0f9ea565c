package com.belvovio.watermark.internal.rtf.writer;

/**
 * The classes of characters that lay text out: the script of a run of text (Latin, East Asian,
 * complex script, by the character ranges of ECMA-376 17.3.2.26 rFonts), the East Asian
 * characters that space is added next to (w:autoSpaceDE, w:autoSpaceDN), and the East Asian
 * punctuation whose width is compressed (w:characterSpacingControl; JIS X 4051 classes).
 */
final class CharUtil {
    private CharUtil() {
    }

    /**
     * The script class of a character: 1 Latin (ASCII and high ANSI), 2 East Asian, 3 complex
     * script; never 0, which stands for "not yet worked out" where it is kept.
     */
    static int charToKind(char c) {
        switch (RtfFontNameResolver.getCharCategory(c)) {
            case 1:
                return 2;
            case 2:
                return 3;
            default:
                return 1;
        }
    }

    /**
     * Whether the character is East Asian text that spacing is added next to: an ideograph, kana
     * or hangul.
     */
    static boolean isStrong(char c) {
        Character.UnicodeScript script;
        try {
            script = Character.UnicodeScript.of(c);
        } catch (IllegalArgumentException e) {
            return false;
        }
        return script == Character.UnicodeScript.HAN || script == Character.UnicodeScript.HIRAGANA
                || script == Character.UnicodeScript.KATAKANA || script == Character.UnicodeScript.HANGUL
                || script == Character.UnicodeScript.BOPOMOFO;
    }

    /**
     * Whether the character takes no part in the spacing between scripts: white space,
     * punctuation, symbols and control characters.
     */
    static boolean isNeutral(char c) {
        if (Character.isWhitespace(c) || Character.isSpaceChar(c) || Character.isISOControl(c)) {
            return true;
        }
        switch (Character.getType(c)) {
            case Character.CONNECTOR_PUNCTUATION:
            case Character.DASH_PUNCTUATION:
            case Character.START_PUNCTUATION:
            case Character.END_PUNCTUATION:
            case Character.INITIAL_QUOTE_PUNCTUATION:
            case Character.FINAL_QUOTE_PUNCTUATION:
            case Character.OTHER_PUNCTUATION:
            case Character.MATH_SYMBOL:
            case Character.CURRENCY_SYMBOL:
            case Character.MODIFIER_SYMBOL:
            case Character.OTHER_SYMBOL:
                return true;
            default:
                return false;
        }
    }

    /**
     * Whether the character is a letter of a non East Asian script.
     */
    static boolean isLetter(char c) {
        return Character.isLetter(c) && !isStrong(c);
    }

    /**
     * Whether the character is East Asian punctuation that closes (a full-width comma, full stop,
     * closing bracket or quote): its trailing half is compressible.
     */
    static boolean isCompressibleEnd(char c) {
        switch (c) {
            case '\u3001': // ideographic comma
            case '\u3002': // ideographic full stop
            case '\uFF0C': // fullwidth comma
            case '\uFF0E': // fullwidth full stop
            case '\u3009':
            case '\u300B':
            case '\u300D':
            case '\u300F':
            case '\u3011':
            case '\u3015':
            case '\u3017':
            case '\u3019':
            case '\u301B':
            case '\uFF09':
            case '\uFF3D':
            case '\uFF5D':
            case '\u2019':
            case '\u201D':
                return true;
            default:
                return false;
        }
    }

    /**
     * Whether the character is East Asian punctuation that opens (an opening bracket or quote):
     * its leading half is compressible.
     */
    static boolean isCompressibleStart(char c) {
        switch (c) {
            case '\u3008':
            case '\u300A':
            case '\u300C':
            case '\u300E':
            case '\u3010':
            case '\u3014':
            case '\u3016':
            case '\u3018':
            case '\u301A':
            case '\uFF08':
            case '\uFF3B':
            case '\uFF5B':
            case '\u2018':
            case '\u201C':
                return true;
            default:
                return false;
        }
    }

    /**
     * Whether the character goes with the digits of a number (UAX #9 classes ET and ES: percent
     * and currency signs, plus and minus, the number sign).
     */
    static boolean isNumberSymbol(char c) {
        switch (Character.getDirectionality(c)) {
            case Character.DIRECTIONALITY_EUROPEAN_NUMBER_TERMINATOR:
            case Character.DIRECTIONALITY_EUROPEAN_NUMBER_SEPARATOR:
                return true;
            default:
                return false;
        }
    }

    /**
     * Whether the character separates the digits of a number (UAX #9 class CS: comma, full stop,
     * colon, slash, no-break space); in right-to-left text the Arabic separators too.
     */
    static boolean isNumberSeparator(char c, boolean rightToLeft) {
        if (Character.getDirectionality(c) == Character.DIRECTIONALITY_COMMON_NUMBER_SEPARATOR) {
            return true;
        }
        return rightToLeft && (c == '\u066B' || c == '\u066C' || c == '\u060C');
    }

    /**
     * Whether a separator between digits is drawn in Times New Roman rather than in the number's
     * font: the Arabic decimal and thousands separators and the Arabic comma, which the Latin
     * fonts digits are usually set in do not hold, and Times New Roman does.
     */
    static boolean requiresTimesFont(char c) {
        return c == '\u066B' || c == '\u066C' || c == '\u060C';
    }

    /**
     * Whether an Arabic letter joins the letter after it as well as the one before (joining type
     * D of the Unicode ArabicShaping data): the letters of the Arabic block but those that join
     * the one before only (type R: alef and its forms, teh marbuta, dal, thal, reh, zain, waw,
     * jeh and the other right-joining letters) and those that join neither (type U: hamza).
     */
    static boolean isDualJoining(char c) {
        if (c == '\u0640') {
            return true; // tatweel joins both sides (type C)
        }
        if (c < '\u0620' || c > '\u06FF') {
            return false;
        }
        if (c >= '\u0622' && c <= '\u0625' || c == '\u0627' || c == '\u0629' || c >= '\u062F' && c <= '\u0632'
                || c == '\u0648' || c >= '\u0671' && c <= '\u0673' || c == '\u0675' || c == '\u0676'
                || c == '\u0677' || c >= '\u0688' && c <= '\u0699' || c >= '\u06C0' && c <= '\u06CB'
                || c == '\u06CD' || c == '\u06CF' || c == '\u06D2' || c == '\u06D3' || c == '\u06D5'
                || c == '\u06EE' || c == '\u06EF') {
            return false;
        }
        return c >= '\u0620' && c <= '\u064A' && c != '\u0621' || c >= '\u066E' && c <= '\u06D3'
                || c >= '\u06FA' && c <= '\u06FC' || c == '\u06FF';
    }
}
