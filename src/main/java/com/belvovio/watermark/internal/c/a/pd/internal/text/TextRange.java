package com.belvovio.watermark.internal.c.a.pd.internal.text;

/**
 * A run of characters of a source text: the offsets of its first and last characters (both
 * included).
 */
public class TextRange {
    private final int start;
    private final int end;

    public TextRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return this.start;
    }

    /** The offset of the last character, included in the range. */
    public int getEnd() {
        return this.end;
    }
}
