package com.belvovio.watermark.internal.rtf.writer;

/**
 * An item of the layout that ties a node of the layout model to the item the node is placed as
 * (its target; none until it is placed).
 */
abstract class NodeLocator extends LayoutItem {
    private LayoutItem target;

    /** A new locator of the same kind, not yet placed. */
    abstract LayoutItem createClone();

    LayoutItem getTarget() {
        return target;
    }

    void setTarget(LayoutItem value) {
        target = value;
    }

    /** The first line the element holds of the layout type; null where it holds none. */
    static LineElement findChildElement(LineElement element, int layoutType) {
        for (LineElement line : element.getLines()) {
            if (line.getLayoutType() == layoutType) {
                return line;
            }
        }
        return null;
    }

    /** Where the block stands: the block and its locator. */
    static NodePosition locate(Block block) {
        return new NodePosition(block, block.getLocator());
    }
}
