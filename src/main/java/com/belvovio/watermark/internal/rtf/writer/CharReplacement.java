package com.belvovio.watermark.internal.rtf.writer;

/**
 * How RTF writes a character of text that it cannot write as itself: the control word or symbol
 * (such as \tab or \{) and whether a space must follow to end it.
 */
public class CharReplacement {
    private final char charValue;
    private final String keyword;
    private final boolean needsSpace;

    public CharReplacement(char charValue, String keyword, boolean needsSpace) {
        this.charValue = charValue;
        this.keyword = keyword;
        this.needsSpace = needsSpace;
    }

    public char getChar() {
        return charValue;
    }

    public String getKeyword() {
        return keyword;
    }

    public boolean needsSpace() {
        return needsSpace;
    }
}
