package com.belvovio.watermark.internal.util;

/**
 * A group of page nodes drawn in order under the group's transform and clip.
 */
public class GroupNode extends PageNode {
    private java.util.ArrayList items = new java.util.ArrayList();

    public void setItems(java.util.ArrayList value) {
        this.items = value;
    }

    public java.util.ArrayList getItems() {
        return items;
    }

    public int getCount() {
        return items.size();
    }

    public PageNode getItem(int index) {
        return (PageNode) items.get(index);
    }

    public void addChild(PageNode node) {
        items.add(node);
        node.setParent(this);
    }

    public void add(PageNode node) {
        addChild(node);
    }

    public void appendChild(PageNode node) {
        addChild(node);
    }

    public void addNode(PageNode node) {
        addChild(node);
    }

    /** The group's transform; the same as the node matrix. */
    public Matrix getTransform() {
        return getMatrix();
    }

    public void setTransform(Matrix value) {
        setMatrix(value);
    }

    @Override
    public void accept(ScriptVisitor visitor) throws Exception {
        visitor.visit(this);
        for (int i = 0; i < items.size(); i++) {
            ((Node) items.get(i)).accept(visitor);
        }
        visitor.leave(this);
    }

    @Override
    public Node copyNode() {
        GroupNode copy = new GroupNode();
        copyTo(copy);
        for (int i = 0; i < items.size(); i++) {
            copy.addChild((PageNode) ((Node) items.get(i)).copyNode());
        }
        return copy;
    }

    /** Puts the node among the children at the position. */
    public void insert(int index, PageNode node) {
        items.add(index, node);
        node.setParent(this);
    }

    /** The nodes of the list become the group's children, in order. */
    public void setChildren(java.util.ArrayList nodes) {
        items = new java.util.ArrayList();
        addPaths(nodes);
    }

    /** Takes all the children away. */
    public void clear() {
        items.clear();
    }

    /** Puts the node among the children at the position (see insert). */
    public void insertChild(int index, PageNode node) {
        insert(index, node);
    }

    /** Puts the nodes of the list among the children from the position on, in order. */
    public void insertChildren(int index, java.util.ArrayList nodes) {
        for (int i = 0; i < nodes.size(); i++) {
            insert(index + i, (PageNode) nodes.get(i));
        }
    }

    /** Adds each path of the list as a node of the group, in order. */
    public void addPaths(java.util.ArrayList paths) {
        for (int i = 0; i < paths.size(); i++) {
            addChild((PageNode) paths.get(i));
        }
    }
}
