package com.belvovio.watermark.internal.rtf.writer;

/**
 * An item laid out around another (a frame around a paragraph): item type 4.
 */
class WrappedItem extends LayoutItem {
    private final LayoutItem target;

    WrappedItem(LayoutItem target) {
        this.target = target;
        setModelNode(target != null ? target.getModelNode() : null);
    }

    LayoutItem getTarget() {
        return target;
    }

    @Override
    int getItemType() {
        return 4;
    }
}
