package com.belvovio.watermark.internal.system;

/** Unicode facts of characters. */
public final class CharUnicodeInfo {
    private CharUnicodeInfo() {
    }

    /** The value of a decimal digit character, or -1 for any other character. */
    public static int getDecimalDigitValue(char c) {
        return Character.isDigit(c) ? Character.digit(c, 10) : -1;
    }

    /**
     * The Unicode numeric value of the character (.NET CharUnicodeInfo.GetNumericValue): that of a
     * digit, a letter number or another number character (a vulgar fraction as its quotient, from
     * its compatibility decomposition), or -1 for any other character.
     */
    public static double getNumericValue(char c) {
        switch (Character.getType(c)) {
            case Character.DECIMAL_DIGIT_NUMBER:
            case Character.LETTER_NUMBER:
            case Character.OTHER_NUMBER:
                break;
            default:
                return -1;
        }
        int value = Character.getNumericValue(c);
        if (value >= 0) {
            return value;
        }
        String decomposed = java.text.Normalizer.normalize(String.valueOf(c), java.text.Normalizer.Form.NFKD);
        int slash = decomposed.indexOf('\u2044');
        if (slash > 0) {
            try {
                return Double.parseDouble(decomposed.substring(0, slash)) / Double.parseDouble(decomposed.substring(slash + 1));
            }
            catch (NumberFormatException ex) {
                return -1;
            }
        }
        return -1;
    }

    /**
     * Whether the character is of a strong right-to-left bidirectional class (Unicode R or AL: the
     * Hebrew and Arabic letters).
     */
    public static boolean isRightToLeft(char c) {
        byte direction = Character.getDirectionality(c);
        return direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT || direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }

    public static int getDigitValue(char c) {
        return getDecimalDigitValue(c);
    }

    /** True for the characters of the Unicode white-space classes and the control white space. */
    /** Whether the character is a decimal digit (Unicode category Nd, .NET Char.IsDigit). */
    public static boolean isDigit(char c) {
        return Character.getType(c) == Character.DECIMAL_DIGIT_NUMBER;
    }

    /** Whether the character is a letter (Unicode categories Lu, Ll, Lt, Lm, Lo; .NET Char.IsLetter). */
    public static boolean isLetter(char c) {
        return Character.isLetter(c);
    }

    public static boolean isWhiteSpace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c) || c == '\u0085';
    }

    /** Whether the character at the index is white space (.NET Char.IsWhiteSpace(String, Int32)). */
    public static boolean isWhiteSpace(String s, int index) {
        return isWhiteSpace(s.charAt(index));
    }

    /** Whether the character at the index is a separator: categories Zs, Zl and Zp. */
    public static boolean isSeparator(String s, int index) {
        int type = Character.getType(s.charAt(index));
        return type == Character.SPACE_SEPARATOR || type == Character.LINE_SEPARATOR || type == Character.PARAGRAPH_SEPARATOR;
    }

    /** Whether the character at the index is punctuation: categories Pc, Pd, Ps, Pe, Pi, Pf and Po. */
    public static boolean isPunctuation(String s, int index) {
        switch (Character.getType(s.charAt(index))) {
            case Character.CONNECTOR_PUNCTUATION:
            case Character.DASH_PUNCTUATION:
            case Character.START_PUNCTUATION:
            case Character.END_PUNCTUATION:
            case Character.INITIAL_QUOTE_PUNCTUATION:
            case Character.FINAL_QUOTE_PUNCTUATION:
            case Character.OTHER_PUNCTUATION:
                return true;
            default:
                return false;
        }
    }

    /** Whether the character at the index is a symbol: categories Sm, Sc, Sk and So. */
    public static boolean isSymbol(String s, int index) {
        switch (Character.getType(s.charAt(index))) {
            case Character.MATH_SYMBOL:
            case Character.CURRENCY_SYMBOL:
            case Character.MODIFIER_SYMBOL:
            case Character.OTHER_SYMBOL:
                return true;
            default:
                return false;
        }
    }

    public static String charToString(char c) {
        return String.valueOf(c);
    }

    /** The character as a one-character string (.NET Char.ToString), as charToString. */
    public static String toCharValue(char c) {
        return charToString(c);
    }
    /** The invariant lower-case form of the character. */
    public static char toLower(char c) {
        return Character.toLowerCase(c);
    }

    /** The lower-case form of the character under the casing rules of the culture. */
    public static char toLower(char c, CultureInfo culture) {
        String lower = String.valueOf(c).toLowerCase(culture.getLocale());
        return lower.length() == 1 ? lower.charAt(0) : Character.toLowerCase(c);
    }

    /**
     * Whether the character is a word character, as a regular expression's \w takes it: a letter,
     * a non-spacing mark, a decimal digit or a connector punctuation such as '_'.
     */
    public static boolean isWordChar(char c) {
        int type = Character.getType(c);
        return Character.isLetter(c) || type == Character.NON_SPACING_MARK || type == Character.DECIMAL_DIGIT_NUMBER
                || type == Character.CONNECTOR_PUNCTUATION;
    }

    /** The invariant upper-case form of the character. */
    public static char toUpper(char c) {
        return Character.toUpperCase(c);
    }

    /**
     * The .NET UnicodeCategory number of the character (0 UppercaseLetter ... 16 Surrogate ...
     * 29 OtherNotAssigned), from the JDK's Character.getType.
     */
    public static int getUnicodeCategory(char c) {
        switch (Character.getType(c)) {
            case Character.UPPERCASE_LETTER: return 0;
            case Character.LOWERCASE_LETTER: return 1;
            case Character.TITLECASE_LETTER: return 2;
            case Character.MODIFIER_LETTER: return 3;
            case Character.OTHER_LETTER: return 4;
            case Character.NON_SPACING_MARK: return 5;
            case Character.COMBINING_SPACING_MARK: return 6;
            case Character.ENCLOSING_MARK: return 7;
            case Character.DECIMAL_DIGIT_NUMBER: return 8;
            case Character.LETTER_NUMBER: return 9;
            case Character.OTHER_NUMBER: return 10;
            case Character.SPACE_SEPARATOR: return 11;
            case Character.LINE_SEPARATOR: return 12;
            case Character.PARAGRAPH_SEPARATOR: return 13;
            case Character.CONTROL: return 14;
            case Character.FORMAT: return 15;
            case Character.SURROGATE: return 16;
            case Character.PRIVATE_USE: return 17;
            case Character.CONNECTOR_PUNCTUATION: return 18;
            case Character.DASH_PUNCTUATION: return 19;
            case Character.START_PUNCTUATION: return 20;
            case Character.END_PUNCTUATION: return 21;
            case Character.INITIAL_QUOTE_PUNCTUATION: return 22;
            case Character.FINAL_QUOTE_PUNCTUATION: return 23;
            case Character.OTHER_PUNCTUATION: return 24;
            case Character.MATH_SYMBOL: return 25;
            case Character.CURRENCY_SYMBOL: return 26;
            case Character.MODIFIER_SYMBOL: return 27;
            case Character.OTHER_SYMBOL: return 28;
            default: return 29;
        }
    }
}
