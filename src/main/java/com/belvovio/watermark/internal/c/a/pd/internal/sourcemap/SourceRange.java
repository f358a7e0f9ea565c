package com.belvovio.watermark.internal.c.a.pd.internal.sourcemap;

/**
 * Where a value stands in its style sheet's text: its start offset and its length.
 */
public class SourceRange {
    private final int start;
    private final int length;

    public SourceRange(int start, int length) {
        this.start = start;
        this.length = length;
    }

    public int getStart() {
        return this.start;
    }

    public int getLength() {
        return this.length;
    }
}
