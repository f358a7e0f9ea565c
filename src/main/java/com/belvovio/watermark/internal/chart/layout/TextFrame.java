package com.belvovio.watermark.internal.chart.layout;

/**
 * The text of a shape (p:txBody, ECMA-376 Part 1, 19.3.1.51), as ParagraphListener implements it:
 * what holds it, its plain text, its body properties (a:bodyPr), its colour context, the
 * presentation it belongs to and its paragraphs.
 */
public interface TextFrame {
    CellCollection getParentNode();

    String getText();

    void setText(String value);

    BoxFormat getBoxFormat();

    ColorContext getColorContext();

    Document2 getDocument();

    ParagraphCollection getParagraphs();

    /**
     * The body properties (a:bodyPr) again, under the name the slide builders and exporters use.
     */
    default BoxFormat getBodyProperties() {
        return getBoxFormat();
    }

    /**
     * The text body (p:txBody) itself: the frame holds its body properties, list style and
     * paragraphs, so the slide code that asks a shape's text for its body gets the frame.
     */
    default TextFrame getTextBody() {
        return this;
    }

    /** Adds the paragraph (a:p) after the last one. */
    default void addSection(IParagraph paragraph) {
        getParagraphs().add(paragraph);
    }

    /** The paragraphs (a:p) in order, the ones {@link #addSection} adds to. */
    default java.util.Iterator getSections() {
        return getParagraphs().iterator();
    }

    /** The list style of the text body (a:lstStyle), as the slide code reads it. */
    default ParagraphFormatView getProperties() {
        return getBoxFormat().getFormatView();
    }
}
