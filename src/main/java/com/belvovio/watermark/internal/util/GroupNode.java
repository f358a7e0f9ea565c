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
}
