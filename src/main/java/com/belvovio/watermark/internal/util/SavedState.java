package com.belvovio.watermark.internal.util;

/** A snapshot of a node's place in the tree: the group that held it. */
public final class SavedState {
    private GroupNode parent;

    public GroupNode getParent() {
        return parent;
    }

    public void setParent(GroupNode value) {
        this.parent = value;
    }
}
