package com.belvovio.watermark.internal.diagram.connector;

/**
 * A container's primary style list.
 */
class SortedStyleCollection extends StyleCollection {
    SortedStyleCollection(ResourceNode store) {
        super(store);
    }
}
