package com.belvovio.watermark.internal.diagram.connector;

/**
 * The text of a shape (MS-VSDX Text element): its characters, with the run, paragraph, tab and
 * field markers (cp, pp, tp, fld) standing for their places.
 */
class Text {
    private String text = "";

    String getText() {
        return text;
    }

    void setText(String value) {
        text = value == null ? "" : value;
    }

    /** Whether the shape has no text of its own. */
    boolean c() {
        return text.isEmpty();
    }

    /** The element's content, whose characters getText gives. */
    Text getContent() {
        return this;
    }

    private org.w3c.dom.Element element;

    /**
     * The Text element the text was read from, with its run, paragraph, tab and field markers;
     * null for a text made otherwise.
     */
    org.w3c.dom.Element getElement() {
        return element;
    }

    void setElement(org.w3c.dom.Element value) {
        element = value;
    }
}
