package com.belvovio.watermark.internal.rtf.writer;

/**
 * Builds the HTML of an exported document as a tree of elements (the document tree), written out
 * once the export is done: an element starts under the current one and becomes current until it
 * ends; attributes, text and markup go to the current element; an element can be put in before
 * what the current one already holds.
 */
final class HtmlMarkupWriter {
    private OutputElement documentTree;
    private OutputElement current;

    /** Starts a new document tree. */
    void startDocument() {
        documentTree = new OutputElement(null);
        current = documentTree;
    }

    /**
     * Starts an element under the current one (kind 1 a void element, such as br, img, meta or
     * hr), which becomes current.
     */
    void startElement(String name, int kind) {
        if (current == null) {
            startDocument();
        }
        OutputElement element = new OutputElement(name, kind);
        current.appendChild(element);
        current = element;
    }

    /** Ends the current element: its parent becomes current. */
    void endElement(String name) {
        endElement();
    }

    /** Ends the current element, whatever its name (see endElement(String)). */
    void endElement() {
        if (current != null && current != documentTree) {
            current = current.getParent();
        }
    }

    /** Puts the element at the index among the current element's children; it becomes current. */
    void insertElement(int position, OutputElement element) {
        if (current == null) {
            startDocument();
        }
        current.insertChild(position, element);
        current = element;
    }

    OutputElement getCurrentElement() {
        return current == documentTree ? null : current;
    }

    /** The document tree; null before a document is started. */
    OutputElement getDocumentTree() {
        return documentTree;
    }

    void writeAttribute(String name, String value) {
        if (current != null) {
            current.setAttribute(name, value);
        }
    }

    void writeIntAttribute(String name, int value) {
        writeAttribute(name, Integer.toString(value));
    }

    void writeNumberAttribute(String name, int value) {
        writeAttribute(name, Integer.toString(value));
    }

    /**
     * Sets the current element's style from CSS declarations ("name: value; ..."), the later
     * winning.
     */
    void writeStyleAttribute(String cssText) {
        if (current == null || cssText == null) {
            return;
        }
        for (String declaration : cssText.split(";")) {
            int colon = declaration.indexOf(':');
            if (colon > 0) {
                current.getStyle().setProperty(declaration.substring(0, colon).trim(), declaration.substring(colon + 1).trim());
            }
        }
    }

    /** Text of the current element (escaped when written). */
    void writeString(String text) {
        append(new OutputText(text, false));
    }

    /** Markup kept as it stands. */
    void writeRaw(String markup) {
        append(new OutputText(markup, true));
    }

    /** Markup kept as it stands (an SVG or MathML island). */
    void writeRaw(String markup, boolean island) {
        append(new OutputText(markup, true));
    }

    /** An XML island (the document properties in their xml element), kept as it stands. */
    void writeXml(String xml, boolean island) {
        append(new OutputText(xml, true));
    }

    /** A comment node, such as the start or end of a conditional comment. */
    void writeComment(OutputNode comment) {
        append(comment);
    }

    private void append(OutputNode node) {
        if (current == null) {
            startDocument();
        }
        current.appendChild(node);
    }

    void writeAttribute(String name, int value) {
        writeAttribute(name, Integer.toString(value));
    }
}
