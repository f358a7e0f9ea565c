package com.belvovio.watermark.internal.util;

/**
 * A node that can stand in a group: it knows the group that holds it. saveState and restore keep
 * and put back that parent, so a node can be lent to another group for a pass.
 */
public abstract class PageNode extends Node {
    private GroupNode parent;

    public GroupNode getParent() {
        return parent;
    }

    public void setParent(GroupNode value) {
        this.parent = value;
    }

    public SavedState saveState() {
        SavedState state = new SavedState();
        state.setParent(parent);
        return state;
    }

    public void restore(SavedState state) {
        this.parent = state.getParent();
    }
}
