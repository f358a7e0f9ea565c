package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.PageNode;

/**
 * An element of the layout tree of a Word document: a node (story, section, table, row, cell,
 * paragraph, line) or a span of a line. It sits in its parent's list of children, linked to the
 * elements before and after it, and belongs to a container: the element its parts make up when it
 * is split (a cell over several pages) or, for a span, its paragraph. Positions and sizes are in
 * thousandths of a point (see {@link LayoutItem}).
 */
abstract class LayoutElement extends LayoutItem implements Cloneable {
    /**
     * The elements before and after this one in its parent's list.
     */
    LayoutElement prevElement;
    LayoutElement nextElement;
    /**
     * The parts before and after this one in the chain of parts of their container.
     */
    LayoutElement previousSibling;
    LayoutElement nextSibling;

    private Container container;
    private LineFrame line;
    private WidthCache widthCache;
    private Object cachedLayout;
    private PageNode content;
    private boolean leaf;
    private boolean dirty;
    private int topMargin;
    private int bottomMargin;

    /**
     * The element after this one in reading order: the next of its parent's children, else the
     * next after its parent, and so on up the tree; null at the end.
     */
    LayoutElement getNextBlock() {
        for (LayoutElement element = this; element != null; element = element.getParent()) {
            if (element.nextElement != null) {
                return element.nextElement;
            }
        }
        return null;
    }

    /**
     * The node that holds this element; null where no node of the layout tree holds it (see
     * getParentNode for any item that holds it).
     */
    @Override
    LayoutNode2 getParent() {
        LayoutItem parent = super.getParent();
        return parent instanceof LayoutNode2 ? (LayoutNode2) parent : null;
    }

    @Override
    Container getContainer() {
        return container;
    }

    void setContainer(LayoutNode2 value) {
        container = value;
    }

    void setContainer(Container value) {
        container = value;
    }

    /**
     * Attaches the element to the story it is laid out in.
     */
    void setProperties(Story story) {
        container = story;
    }

    /**
     * The story the element is laid out in: the first story among its containers and parents.
     */
    Story getStory() {
        for (LayoutItem item = this; item != null; ) {
            if (item instanceof Story) {
                return (Story) item;
            }
            LayoutItem up = item instanceof LayoutElement ? ((LayoutElement) item).getContainer() : null;
            item = up != null && up != item ? up : item.getParent();
        }
        return null;
    }

    /**
     * The story the element is laid out in.
     */
    Story getStoryRoot() {
        return getStory();
    }

    @Override
    LayoutItem nextSibling() {
        return nextElement;
    }

    LayoutElement getPrevSibling() {
        return prevElement;
    }

    LayoutElement getNextSibling() {
        return nextElement;
    }

    LayoutElement getPreviousSibling() {
        return getPrevSibling();
    }

    /**
     * The element before this one in reading order across the parts of its container.
     */
    LayoutElement getPreviousNode() {
        return previousSibling != null ? previousSibling : prevElement;
    }

    /**
     * The element after this one in reading order across the parts of its container.
     */
    LayoutElement getNextNode() {
        return nextSibling != null ? nextSibling : nextElement;
    }

    /**
     * Sets the element after this one in its parent's list.
     */
    void setNextNode(LayoutElement value) {
        nextElement = value;
        next = value;
    }

    boolean isFirstElement() {
        return prevElement == null;
    }

    /**
     * The least room the element takes, in thousandths of a point.
     */
    int getMinSize() {
        return 0;
    }

    boolean isLeaf() {
        return leaf;
    }

    void setLeaf(boolean value) {
        leaf = value;
    }

    /**
     * Whether the element takes part in the layout: it sits in a tree.
     */
    boolean isActive() {
        return getParent() != null || container != null;
    }

    /**
     * Whether the layout passes over the element; a node is laid out whole (a span of hidden
     * text is passed over, see Span).
     */
    boolean isSkipped() {
        return false;
    }

    boolean isVisible() throws Exception {
        return true;
    }

    /**
     * Marks the element for a new layout pass.
     */
    void markDirty() {
        dirty = true;
        cachedLayout = null;
    }

    boolean isDirty() {
        return dirty;
    }

    void clearDirty() {
        dirty = false;
    }

    /**
     * Drops what the layout keeps of the element; the bits tell what changed.
     *
     * @return whether the change reaches past the element.
     */
    boolean invalidate(int bits) throws Exception {
        markDirty();
        return false;
    }

    void setCachedLayout(Object value) {
        cachedLayout = value;
    }

    /**
     * The height of the box of the line the element sits on.
     */
    int getBoxHeight() throws Exception {
        return getHeight();
    }

    int getMinimumHeight() throws Exception {
        return getHeight();
    }

    int getBottom() throws Exception {
        return getY() + getHeight();
    }

    /**
     * What the layout keeps of the element's measuring; null until it is measured.
     */
    WidthCache getWidthCache() {
        return widthCache;
    }

    void setWidthCache(WidthCache value) {
        widthCache = value;
    }

    /**
     * The width of the element's first part as laid out.
     */
    int getFirstWidth() throws Exception {
        return getWidth();
    }

    int getTopMargin() {
        return topMargin;
    }

    void setTopMargin(int value) {
        topMargin = value;
    }

    int getBottomMargin() {
        return bottomMargin;
    }

    void setBottomMargin(int value) {
        bottomMargin = value;
    }

    int getLeftBorderWidth() {
        return 0;
    }

    int getRightBorderWidth() {
        return 0;
    }

    boolean hasVerticalMerge() {
        return false;
    }

    /**
     * Whether the element is the first part of its container.
     */
    boolean isLeading() {
        return previousSibling == null;
    }

    /**
     * A member that the element does not support.
     */
    int unsupportedOperation() {
        throw new UnsupportedOperationException();
    }

    /**
     * A copy of the element alone: no parent, container, neighbours, children or drawing.
     */
    LayoutElement copyCell() {
        try {
            LayoutElement copy = (LayoutElement) super.clone();
            copy.setParent(null);
            copy.next = null;
            copy.prevElement = copy.nextElement = copy.previousSibling = copy.nextSibling = null;
            copy.container = null;
            copy.cachedLayout = null;
            copy.content = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * What the element draws, once laid out; null until then.
     */
    PageNode layout() throws Exception {
        return content;
    }

    /**
     * What the element draws, as a group of rows and cells repeated on a page takes it.
     */
    PageNode getRendering() throws Exception {
        return layout();
    }

    void setContent(PageNode value) {
        content = value;
    }

    /**
     * Takes the element out of its parent's list and out of its container.
     */
    void remove() throws Exception {
        if (container != null) {
            container.removeElement(this, true);
        }
        LayoutNode2 parent = getParent();
        if (parent != null) {
            parent.removeChild(this);
        }
    }

    /**
     * The line the element sits on; null while it is on none.
     */
    LineFrame getLine() {
        return line;
    }

    void setLine(LineFrame value) {
        line = value;
    }

    /**
     * The node the element is laid out in: its container where that is a node (a span's
     * paragraph), else its parent.
     */
    LayoutNode2 getLayoutParent() {
        return container instanceof LayoutNode2 ? (LayoutNode2) container : getParent();
    }

    /**
     * How deep in tables the element is (MS-DOC itap): 0 outside any table, 1 in a table's cell,
     * 2 in a cell of a table nested in a cell, and so on.
     */
    int getNestingLevel() {
        int level = 0;
        for (LayoutNode2 node = getLayoutParent(); node != null; node = node.getParent()) {
            if (node instanceof TableColumn) {
                level++;
            }
        }
        return level;
    }

    /**
     * The line that owns the element: the line it sits on.
     */
    CellBorder getOwner() {
        return line;
    }

    /**
     * The line the element sits on, as the line breaker names it.
     */
    CellBorder getCellBorder() {
        return line;
    }

    /**
     * Whether the element is the first on its line.
     */
    boolean startsLine() {
        return line != null && line.getFirstSpan() == this;
    }

    /**
     * Whether the element is the first of its paragraph.
     */
    boolean startsParagraph() {
        return container instanceof BlockNode && ((BlockNode) container).getFirstSpan() == this;
    }

    /**
     * Whether the element is the last of its paragraph.
     */
    boolean endsParagraph() {
        return container instanceof BlockNode && ((BlockNode) container).getLastSpan() == this;
    }

    /**
     * The layout settings of the paragraph the element is in; the defaults outside one.
     */
    LayoutSettings getLayoutSettings() {
        for (LayoutItem item = container != null ? container : getParent(); item != null; item = item.getParent()) {
            if (item instanceof BlockNode) {
                return ((BlockNode) item).getSettings();
            }
        }
        return new LayoutSettings();
    }

    public void setX(int value) {
        placeX(value);
    }

    public void setY(int value) {
        placeY(value);
    }

    /**
     * The styles of the document the element is laid out for; null outside a laid-out document.
     */
    DocumentStyles getStyles() {
        Story story = getStory();
        DocumentLayout layout = story != null ? story.getDocumentLayout() : null;
        return layout != null && layout.getDocument() != null ? layout.getDocument().getStyles() : null;
    }

    String getDebugName() {
        return getClass().getSimpleName() + "(" + getNodeType() + ")";
    }

    /**
     * Makes sure the element's layout is finished before it is drawn: a laid-out element with a
     * layout pass pending raises it.
     */
    static void validate(LayoutItem element) {
        if (element instanceof LayoutElement && ((LayoutElement) element).isDirty()
                && ((LayoutElement) element).getStory() != null) {
            throw new IllegalStateException("The layout of the element is not finished.");
        }
    }

    /**
     * Where the lines laid out in the element start by default: the left edge of its content,
     * inside its left border.
     */
    int getDefaultMargin() throws Exception {
        return getLeftBorderWidth();
    }

    /**
     * How far right the lines laid out in the element may reach: the right edge of its content.
     */
    int getRightLimit() throws Exception {
        return getWidth() - getRightBorderWidth();
    }

    /**
     * The element's position packed in one number: x in the low and y in the high 32 bits.
     */
    long getLocation() throws Exception {
        return com.belvovio.watermark.internal.util.ColorUtils.pack(getX(), getY());
    }
}
