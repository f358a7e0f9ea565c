package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * A text record that belongs to a paragraph of a text list (SlideListWithText or a client text
 * box) and learns which one when attached.
 */
public interface ParagraphOwner {
    void setParagraph(Paragraph owner);
}
