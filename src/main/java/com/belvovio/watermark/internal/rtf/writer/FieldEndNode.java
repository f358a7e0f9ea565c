package com.belvovio.watermark.internal.rtf.writer;

/**
 * The end of a bookmark (RTF 1.9.1 \bkmkend, ECMA-376 bookmarkEnd), named as its start.
 */
public class FieldEndNode extends NamedNode {
    FieldEndNode(DocumentContext document) {
        super(document);
    }

    public FieldEndNode(DocumentContext document, String name) {
        super(document, name);
    }
}
