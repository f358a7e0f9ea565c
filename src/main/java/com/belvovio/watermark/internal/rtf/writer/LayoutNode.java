package com.belvovio.watermark.internal.rtf.writer;

/**
 * A layout node whose children are nodes too (a story's sections, a table's rows, a row's cells),
 * laid out by a format: the table, row or cell format it was made for.
 */
abstract class LayoutNode extends LayoutNode2 {
    private FormatBase format;
    private boolean fixed;
    private Object layoutTarget;
    private int updateDepth;
    private int updateMode;

    @Override
    LayoutNode2 getFirstChild() {
        return (LayoutNode2) super.getFirstChild();
    }

    @Override
    LayoutNode2 getLastChild() {
        return (LayoutNode2) super.getLastChild();
    }

    FormatBase getFormat() {
        return format;
    }

    /**
     * The format of a table cell node: its cell format.
     */
    FormatBase getCellFormat() {
        return format;
    }

    /**
     * Whether the node stands in for no node of the document (a cell the table grid adds before
     * or after a row's cells, w:gridBefore, w:gridAfter): it has no format of its own.
     */
    boolean isVirtual() {
        return format == null;
    }

    /**
     * Lays the node out by a format from now on.
     */
    void bindTo(FormatBase value) throws Exception {
        format = value;
        markDirty();
    }

    @Override
    void setFormat(FormatBase value) throws Exception {
        bindTo(value);
    }

    void applyStyle(FormatBase value) throws Exception {
        bindTo(value);
    }

    /**
     * Whether the layout of the node is done and holds until the node changes.
     */
    boolean isFixed() {
        return fixed;
    }

    void setFixed(boolean value) {
        fixed = value;
    }

    Object getLayoutTarget() {
        return layoutTarget;
    }

    void setLayoutTarget(Object value) {
        layoutTarget = value;
    }

    /**
     * Starts a stretch of changes laid out together at its end, in the given mode.
     */
    void beginUpdate(int mode) {
        if (updateDepth++ == 0) {
            updateMode = mode;
        }
    }

    void endUpdate() {
        if (updateDepth > 0 && --updateDepth == 0) {
            updateMode = 0;
        }
    }

    boolean isUpdating() {
        return updateDepth > 0;
    }

    int getUpdateMode() {
        return updateMode;
    }

    /**
     * Whether the node is the top of its story: no node holds it.
     */
    boolean isTopLevel() {
        return getParent() == null;
    }

    /**
     * The first of the elements waiting for layout, taken off the list: the dirty children, in
     * order.
     */
    LayoutElement takeNextPending() {
        for (LayoutElement child = super.getFirstChild(); child != null; child = child.nextElement) {
            if (child.isDirty()) {
                child.clearDirty();
                return child;
            }
        }
        return null;
    }

    @Override
    void markDirty() {
        super.markDirty();
        setFixed(false);
    }
}
