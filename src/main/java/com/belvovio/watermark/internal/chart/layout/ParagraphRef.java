package com.belvovio.watermark.internal.chart.layout;

/**
 * One end of the paragraph range an effect animates (p:txEl/p:pRg, ECMA-376 Part 1, 19.5.91): the
 * paragraph and its index in the text body that holds it.
 */
public final class ParagraphRef {
    private final TextContainer paragraph;

    ParagraphRef(TextContainer paragraph) {
        this.paragraph = paragraph;
    }

    public final TextContainer getParagraph() {
        return paragraph;
    }

    /** The paragraph's index in its collection; -1 when it belongs to none. */
    public final int getIndex() {
        if (paragraph == null || paragraph.getSourceOrNull() == null) {
            return -1;
        }
        return paragraph.getSourceOrNull().indexOf(paragraph);
    }
}
