package com.belvovio.watermark.internal.rtf.writer;

/**
 * A piece of text laid out as one run (a part of a list label): its text, whether it reads right
 * to left and is laid out so, the language of its complex-script text (an LCID) and the numeral
 * format its digits are shown in (0 as typed, 1 Arabic-Indic, 2 by context, 3 the language's own).
 */
final class TextSegment {
    private String text;
    private final boolean rightToLeft;
    private final boolean reversed;
    private final int language;
    private final int numeralFormat;

    TextSegment(String text, boolean rightToLeft, boolean reversed, int language, int numeralFormat) {
        this.text = text;
        this.rightToLeft = rightToLeft;
        this.reversed = reversed;
        this.language = language;
        this.numeralFormat = numeralFormat;
    }

    String getText() {
        return text;
    }

    void setText(String value) {
        text = value;
    }

    boolean isRightToLeft() {
        return rightToLeft;
    }

    boolean isReversed() {
        return reversed;
    }

    int getLanguage() {
        return language;
    }

    int getNumeralFormat() {
        return numeralFormat;
    }
}
