package com.belvovio.watermark.internal.diagram.connector;

/**
 * The base of a container's style lists: the styles, in the order they were added, kept under the
 * container's store node.
 */
abstract class StyleCollection extends RecordList {
    private final ResourceNode store;

    StyleCollection(ResourceNode store) {
        this.store = store;
    }

    /**
     * The number of styles the collection holds.
     */
    int getCount() {
        return getItems().size();
    }
}
