package com.belvovio.watermark.internal.rtf.writer;

/**
 * An entry of a table of contents that is a whole paragraph at a level (a paragraph inside a
 * field's code, which is not split).
 */
final class ParagraphLevelEntry {
    private final ParaHost paragraph;
    private final int level;

    ParagraphLevelEntry(ParaHost paragraph, int level) {
        this.paragraph = paragraph;
        this.level = level;
    }

    ParaHost getParagraph() {
        return paragraph;
    }

    int getLevel() {
        return level;
    }
}
