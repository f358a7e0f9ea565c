package com.belvovio.watermark.internal.rtf.writer;

/**
 * An entry of a table of contents taken from (a part of) a paragraph.
 */
final class ParagraphTocEntry {
    private final ParaHost paragraph;
    private final EntrySpan span;

    ParagraphTocEntry(ParaHost paragraph, EntrySpan span) {
        this.paragraph = paragraph;
        this.span = span;
    }

    ParaHost getParagraph() {
        return paragraph;
    }

    EntrySpan getSpan() {
        return span;
    }
}
