package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;

/**
 * A node of the tree that a diagram's parts are stored as: its name, its parent and its children.
 * Owners override isDefault and isEmpty to tell whether the node has anything to store.
 */
class ResourceNode {
    private final String name;
    private ResourceNode parent;
    private final ArrayList<ResourceNode> children = new ArrayList<ResourceNode>();

    ResourceNode(String name) {
        this(name, null);
    }

    ResourceNode(String name, ResourceNode parent) {
        this.name = name;
        setParent(parent);
    }

    ResourceNode getParent() {
        return parent;
    }

    /**
     * Moves the node under another parent (none for null).
     */
    void setParent(ResourceNode parent) {
        if (this.parent != null) {
            this.parent.children.remove(this);
        }
        this.parent = parent;
        if (parent != null) {
            parent.children.add(this);
        }
    }

    /**
     * A node holds only default values when each of its children does.
     */
    boolean isDefault() {
        for (ResourceNode child : children) {
            if (!child.isDefault()) {
                return false;
            }
        }
        return true;
    }

    boolean isEmpty() {
        return children.isEmpty();
    }

    /**
     * The node's name: the name of the element its object is stored as.
     */
    String getName() {
        return name;
    }

    protected String getDisplayName() {
        return name;
    }
}
