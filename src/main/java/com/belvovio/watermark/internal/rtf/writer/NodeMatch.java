package com.belvovio.watermark.internal.rtf.writer;

/**
 * A node of the layout model found, with its locator (the item that tells where it is placed).
 */
class NodeMatch {
    private final LayoutItem node;
    private final NodeLocator locator;

    NodeMatch(LayoutItem node, NodeLocator locator) {
        this.node = node;
        this.locator = locator;
    }

    LayoutItem getNode() {
        return node;
    }

    NodeLocator getLocator() {
        return locator;
    }
}
