package com.belvovio.watermark.internal.diagram.connector;

/**
 * A reader of one record of a binary diagram, placed under the node its content belongs to.
 * Subclasses read the record in read().
 */
abstract class RecordBase {
    private final ResourceNode parent;

    RecordBase(ResourceNode parent) {
        this.parent = parent;
    }

    ResourceNode getParent() {
        return parent;
    }

    protected abstract void read() throws Exception;
}
