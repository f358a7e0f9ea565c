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
}
