package com.belvovio.watermark.internal.rtf.writer;

/**
 * One token of RTF content: a control word (a backslash, its letters and an optional signed
 * numeric parameter, such as {@code \red255}) or a run of plain text.
 */
final class RtfControlWord {
    private final String name;
    private final int parameter;
    private final boolean hasParameter;
    private final String text;

    /**
     * A control word. The name keeps its leading backslash, as the keyword tables list it.
     */
    RtfControlWord(String name, int parameter) {
        this(name, parameter, true);
    }

    /**
     * A control word that may have been written without its parameter (such as {@code \b}); the
     * parameter is then 0.
     */
    RtfControlWord(String name, int parameter, boolean hasParameter) {
        this.name = name;
        this.parameter = parameter;
        this.hasParameter = hasParameter;
        this.text = "";
    }

    /**
     * A text token.
     */
    RtfControlWord(String text) {
        this.name = "";
        this.parameter = 0;
        this.hasParameter = false;
        this.text = text;
    }

    String getName() {
        return name;
    }

    int getParameter() {
        return parameter;
    }

    /**
     * The numeric parameter of the control word.
     */
    int getIntValue() {
        return parameter;
    }

    /**
     * The state a toggle property (such as {@code \b}) turns to: on when the word has no parameter
     * or a nonzero one, off for a parameter of 0 (RTF 1.9.1, "Control words").
     */
    boolean getBoolValue() {
        return !hasParameter || parameter != 0;
    }

    String getText() {
        return text;
    }

    /**
     * The text of the token, under the names the destination handlers use for it: the value of
     * a destination that holds a word or number as text (such as the math properties' {\mpos top}),
     * the level text of a list level, the raw text of an entry.
     */
    String getValue() {
        return text;
    }

    /**
     * The value a destination's text gives: the text without the semicolon that ends it (RTF 1.9.1
     * list table: \listname, \leveltext, \levelnumbers end with one).
     */
    String getTextValue() {
        return text.endsWith(";") ? text.substring(0, text.length() - 1) : text;
    }

    String getRawText() {
        return text;
    }

    int getTextLength() {
        return text.length();
    }

    boolean hasNoText() {
        return text.length() == 0;
    }

    /**
     * The text without the semicolon that ends an entry of a table (such as a font name in the
     * font table, RTF 1.9.1 "Font table") and without surrounding spaces.
     */
    String getCleanText() {
        String value = text.trim();
        if (value.endsWith(";")) {
            value = value.substring(0, value.length() - 1).trim();
        }
        return value;
    }

    /**
     * The bytes that the text gives as hexadecimal data (two digits a byte, as RTF writes the data
     * of destinations such as \panose).
     */
    byte[] getBytes() {
        return new HexReader(text).readBytes();
    }

    /**
     * The bytes that count hexadecimal digits of the text from the offset give (count / 2 bytes).
     */
    byte[] getByteRange(int offset, int count) {
        int end = Math.min(text.length(), offset + count);
        return new HexReader(text.substring(Math.min(offset, end), end)).readBytes();
    }
}
