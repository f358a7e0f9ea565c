package com.belvovio.watermark.internal.rtf.writer;

/**
 * Brings nodes of one document into another: a node cloned with the importer belongs to the
 * destination document. Their direct formatting comes along as it is.
 */
public class NodeImporter {
    private final DocumentContext sourceDocument;
    private final DocumentContext destinationDocument;

    public NodeImporter(DocumentContext sourceDocument, DocumentContext destinationDocument) {
        this.sourceDocument = sourceDocument;
        this.destinationDocument = destinationDocument;
    }

    public DocumentContext getSourceDocument() {
        return sourceDocument;
    }

    public DocumentContext getDestinationDocument() {
        return destinationDocument;
    }

    /**
     * A deep copy of node that belongs to the destination document.
     */
    public RtfNode importNode(RtfNode node) {
        return node.cloneNode(true, this);
    }
}
