package com.belvovio.watermark.internal.rtf.writer;

/**
 * The number formats of WordprocessingML (ECMA-376 Part 1, 17.18.59 ST_NumberFormat) as the
 * number style codes of the binary and RTF formats (MS-DOC Nfc; RTF 1.9.1 \levelnfc and
 * \pgn... : 0 decimal, 1 upper Roman, 2 lower Roman, 3 upper letter, 4 lower letter, 5 ordinal,
 * 6 cardinal text, 7 ordinal text, ... 23 bullet, ... 255 none). A name that is none of these, or
 * missing, gives 0 (decimal).
 */
final class NumberStyleParser {
    /** The names in code order from 0; the gap at 40 has no WordprocessingML name. */
    private static final String[] NAMES = {
        "decimal", "upperRoman", "lowerRoman", "upperLetter", "lowerLetter",              // 0-4
        "ordinal", "cardinalText", "ordinalText", "hex", "chicago",                       // 5-9
        "ideographDigital", "japaneseCounting", "aiueo", "iroha", "decimalFullWidth",     // 10-14
        "decimalHalfWidth", "japaneseLegal", "japaneseDigitalTenThousand",                // 15-17
        "decimalEnclosedCircle", "decimalFullWidth2", "aiueoFullWidth", "irohaFullWidth", // 18-21
        "decimalZero", "bullet", "ganada", "chosung", "decimalEnclosedFullstop",          // 22-26
        "decimalEnclosedParen", "decimalEnclosedCircleChinese", "ideographEnclosedCircle", // 27-29
        "ideographTraditional", "ideographZodiac", "ideographZodiacTraditional",          // 30-32
        "taiwaneseCounting", "ideographLegalTraditional", "taiwaneseCountingThousand",    // 33-35
        "taiwaneseDigital", "chineseCounting", "chineseLegalSimplified",                  // 36-38
        "chineseCountingThousand", null, "koreanDigital", "koreanCounting", "koreanLegal", // 39-43
        "koreanDigital2", "hebrew1", "arabicAlpha", "hebrew2", "arabicAbjad",             // 44-48
        "hindiVowels", "hindiConsonants", "hindiNumbers", "hindiCounting", "thaiLetters", // 49-53
        "thaiNumbers", "thaiCounting", "vietnameseCounting", "numberInDash",              // 54-57
        "russianLower", "russianUpper"                                                    // 58-59
    };

    private NumberStyleParser() {
    }

    static int parseNumberStyle(String value) {
        if (value == null) {
            return 0;
        }
        if ("none".equals(value)) {
            return 255;
        }
        for (int i = 0; i < NAMES.length; i++) {
            if (value.equals(NAMES[i])) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The WordprocessingML name of a number style code (ST_NumberFormat): "none" for 255, decimal
     * for a code without a name.
     */
    static String getNumberStyleName(int style) {
        if (style == 255) {
            return "none";
        }
        return style >= 0 && style < NAMES.length && NAMES[style] != null ? NAMES[style] : NAMES[0];
    }
}
