package com.belvovio.watermark.internal.rtf.writer;

/**
 * Where a node of the layout model stands: the node and its locator, and the elements that hold it.
 */
final class NodePosition extends NodeMatch {
    NodePosition(LayoutItem node, NodeLocator locator) {
        super(node, locator);
    }

    /** The nearest element holding the node (the node itself included) of the layout type; null where none does. */
    LayoutItem getAncestorElement(int layoutType) {
        return NodeNavigator.ancestorOf(getNode(), layoutType);
    }
}
