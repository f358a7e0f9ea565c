package com.belvovio.watermark.internal.diagram.connector;

/**
 * A container's secondary style list.
 */
class IndexedStyleCollection extends StyleCollection {
    IndexedStyleCollection(ResourceNode store) {
        super(store);
    }
}
