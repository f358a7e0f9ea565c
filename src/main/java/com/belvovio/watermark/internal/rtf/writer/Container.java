package com.belvovio.watermark.internal.rtf.writer;

/**
 * A layout element that others belong to: a paragraph for its spans, a table cell for the parts
 * it is split into over pages. A part taken out of the layout is taken out of its container too.
 */
abstract class Container extends LayoutElement implements Container2 {
    /**
     * Puts an element into the container after another (before the next where no previous one is
     * given): here as one of its parts; a node puts it among its children.
     */
    void insertAfter(LayoutElement previous, LayoutElement next, LayoutElement element) throws Exception {
        element.setContainer(this);
    }

    /**
     * The kind of the container, as the row layout tells a page (2) from a table cell (16): its
     * node type.
     */
    int getContainerType() {
        return getNodeType();
    }

    /**
     * The left edge of the container's content, inside its left border.
     */
    int getContentLeft() throws Exception {
        return getX() + getLeftBorderWidth();
    }

    /**
     * The right edge of the container's content, inside its right border.
     */
    int getContentRight() throws Exception {
        return getX() + getWidth() - getRightBorderWidth();
    }

    /**
     * The width of the container's content, between its borders.
     */
    int getContentWidth() throws Exception {
        return getContentRight() - getContentLeft();
    }

    /**
     * Splits the container after an element, the elements after it going to a container of
     * their own; a container without children has nothing to move.
     */
    void splitAfter(LayoutElement element) throws Exception {
    }

    /**
     * Lays the container out by a format; a container without a format of its own keeps none.
     */
    void setFormat(FormatBase format) throws Exception {
    }

    @Override
    public void removeElement(LayoutElement part, boolean detach) {
        if (detach && part.getContainer() == this) {
            part.setContainer((Container) null);
        }
    }

    /**
     * Where the container starts, as its packed origin holds it.
     */
    int getOriginX() {
        return (int) getOrigin();
    }

    int getOriginY() {
        return (int) (getOrigin() >> 32);
    }
}
