package com.belvovio.watermark.internal.diagram.connector;

/**
 * A reader of one record of a binary diagram, placed under the node its content belongs to.
 * Subclasses read the record in read(), or a stream's content in readContent().
 */
abstract class RecordBase {
    private final ResourceNode parent;
    private final DocumentContext context;
    private final PropertyRecord record;

    RecordBase(ResourceNode parent) {
        this.parent = parent;
        this.context = null;
        this.record = null;
    }

    /**
     * A reader of a stream of the document.
     */
    RecordBase(DocumentContext context, PropertyRecord record) {
        this.parent = null;
        this.context = context;
        this.record = record;
    }

    DocumentContext getContext() {
        return context;
    }

    PropertyRecord getRecord() {
        return record;
    }

    ResourceNode getParent() {
        return parent;
    }

    /**
     * Reads the record: a stream's reader reads its content.
     */
    protected void read() throws Exception {
        readContent();
    }

    protected void readContent() throws Exception {
    }
}
