package com.belvovio.watermark.internal.rtf.writer;

/**
 * An element of a laid-out page: its position and size in thousandths of a point, the element
 * that holds it and the elements beside it.
 */
class LayoutItem {
    private int x;
    private int y;
    private int width;
    private int height;
    private LayoutItem parent;
    LayoutItem next;

    int getX() throws Exception {
        return x;
    }

    int getY() throws Exception {
        return y;
    }

    int getWidth() throws Exception {
        return width;
    }

    void setWidth(int value) {
        width = value;
    }

    int getHeight() throws Exception {
        return height;
    }

    void setHeight(int value) {
        height = value;
    }

    void placeX(int value) {
        x = value;
    }

    void placeY(int value) {
        y = value;
    }

    /**
     * The position packed in one number: x in the low and y in the high 32 bits.
     */
    long getOrigin() {
        return (x & 0xFFFFFFFFL) | ((long) y << 32);
    }

    LayoutItem getParent() {
        return parent;
    }

    void setParent(LayoutItem value) {
        parent = value;
    }

    LayoutItem getNextItem() {
        return next;
    }

    private boolean closed;

    /**
     * Drops what was worked out for the item, so it is laid out again; a plain item keeps nothing.
     */
    void invalidate() throws Exception {
    }

    /**
     * Whether nothing more is laid out in the item (a table cell whose content has ended).
     */
    boolean isClosed() {
        return closed;
    }

    void setClosed(boolean value) {
        closed = value;
    }

    /**
     * The node that holds the item (a line's paragraph, a paragraph's cell or text column).
     */
    LayoutItem getParentNode() {
        return getParent();
    }

    /**
     * The item after this one among its parent's children.
     */
    LayoutItem nextSibling() {
        return next;
    }

    /**
     * The first item this one holds; a plain item holds none.
     */
    LayoutItem firstChild() {
        return null;
    }

    /**
     * The kind of layout node (1 a story, 32 a paragraph ...); 0 for a plain item.
     */
    int getLayoutType() {
        return 0;
    }

    /**
     * The node type of the item in the layout tree; 0 for a plain item.
     */
    int getNodeType() {
        return 0;
    }

    /**
     * The kind a renderer groups the drawing of the item under; 0 for a plain item.
     */
    int getKind() throws Exception {
        return 0;
    }

    /**
     * The item this one belongs to when it is a part of a split element; none for a plain item.
     */
    LayoutItem getContainer() {
        return null;
    }

    /**
     * Whether the item is a cell part merged vertically with the cell above or below it
     * (ECMA-376 17.4.85 vMerge); a plain item is none.
     */
    boolean hasVerticalMerge() {
        return false;
    }

    /**
     * The item that holds this one on the page (the shape a text box's lines lie in); none at the
     * top.
     */
    LayoutItem getOwner() {
        return getParent();
    }

    /**
     * The element the item's owner is laid out in (for a span, the text column, cell or text box of
     * its line); the owner itself where that has none.
     */
    LayoutItem getOwnerLayout() {
        LayoutItem owner = getOwner();
        LayoutItem layout = owner == null ? null : owner.getOwner();
        return layout != null ? layout : owner;
    }

    /**
     * Whether the item is a shape that links to an address (see {@link ShapeLink}).
     */
    boolean hasHyperlink() {
        return this instanceof ShapeLink && com.belvovio.watermark.internal.util.StringUtil.isNotEmpty(((ShapeLink) this).getHyperlinkAddress());
    }

    private LayoutItem modelNode;
    private NodeLocator locator;

    /**
     * The kind of item for the locators that find it: 4 an item laid out around another, 32 an
     * item that places a block; 0 for a plain item.
     */
    int getItemType() {
        return 0;
    }

    /**
     * The node of the layout model the item stands for (a paragraph's block for the items that
     * place it; a line stands for itself); null where none.
     */
    LayoutItem getModelNode() {
        return modelNode;
    }

    void setModelNode(LayoutItem value) {
        modelNode = value;
    }

    /** The locator that tells where the node is placed; null where it has none. */
    NodeLocator getLocator() {
        return locator;
    }

    void setLocator(NodeLocator value) {
        locator = value;
    }
}
