package com.belvovio.watermark.internal.rtf.writer;

/**
 * The text properties of a chart element (ECMA-376 part 1, 21.2.2.216 txPr).
 */
class TextProperties {

    private TextBody bodyProperties;

    TextBody getBodyProperties() {
        return bodyProperties;
    }

    void setBodyProperties(TextBody value) {
        bodyProperties = value;
    }

    private final TextBody listStyle = new TextBody();
    private final java.util.ArrayList<OfficeElement> paragraphs = new java.util.ArrayList<OfficeElement>();

    /** The list style (a:lstStyle). */
    TextBody getListStyle() {
        return listStyle;
    }

    /** Adds a paragraph (a:p), in document order. */
    void addParagraph(OfficeElement paragraph) {
        paragraphs.add(paragraph);
    }
}
