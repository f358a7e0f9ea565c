package com.belvovio.watermark.internal.util;

/**
 * A run of text of one direction (see TextRunSplitter): its text, whether it is right-to-left,
 * and its language as a Windows LCID.
 */
public class TextRunSegment {
    private final String text;
    private final boolean bidi;
    private final int languageCode;

    public TextRunSegment(String text, boolean bidi, int languageCode) {
        this.text = text;
        this.bidi = bidi;
        this.languageCode = languageCode;
    }

    public String getText() {
        return text;
    }

    public boolean isBidi() {
        return bidi;
    }

    public int getLanguageCode() {
        return languageCode;
    }
}
