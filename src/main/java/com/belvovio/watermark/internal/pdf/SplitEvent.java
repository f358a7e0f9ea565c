package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.internal.p67.TextElement;

/**
 * A text element split in two while lines are justified: the original keeps the head, the tail
 * holds the rest; the length is the original's text length before the split.
 */
public class SplitEvent {
    private final TextElement original;
    private final TextElement tail;
    private final int length;

    public SplitEvent(TextElement original, TextElement tail, int length) {
        this.original = original;
        this.tail = tail;
        this.length = length;
    }

    public TextElement getOriginal() {
        return original;
    }

    public TextElement getTail() {
        return tail;
    }

    public int getLength() {
        return length;
    }
}
