package com.belvovio.watermark.internal.rtf.writer;

/**
 * A box over an element of a laid-out page, made by a box factory (its owner): its place and
 * size, the box that follows it, how many children it holds at most, the type codes that mark
 * its start and end, and whether it is the last child of the box that holds it. Its height is
 * that of the box it was laid out in.
 */
abstract class ElementBox extends LayoutBox {
    private BoxFactory owner;
    private LayoutItem element;

    /**
     * Sets the factory that made the box and the element it is over.
     */
    void init(BoxFactory owner, LayoutItem element) {
        this.owner = owner;
        this.element = element;
    }

    LayoutItem getElement() {
        return element;
    }

    BoxFactory getOwner() {
        return owner;
    }

    int getHeight() {
        return getRectangle().getHeight();
    }

    abstract int getChildLimit();

    abstract int getWidth() throws Exception;

    abstract int getX() throws Exception;

    abstract int getY() throws Exception;

    abstract LayoutBox getNextNode() throws Exception;

    protected abstract int getStartTypeCode();

    protected abstract int getEndTypeCode();

    protected abstract boolean isLastChild() throws Exception;
}
