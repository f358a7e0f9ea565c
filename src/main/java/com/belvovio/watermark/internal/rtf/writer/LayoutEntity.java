package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;

/**
 * An element of a laid-out page as a renderer visits it, with its position and size in points. A
 * plain entity is visited as a fragment with the elements it holds.
 */
class LayoutEntity {
    protected final LayoutItem element;
    private Float top;

    LayoutEntity(LayoutItem element) {
        this.element = element;
    }

    void accept(LayoutVisitor visitor) throws Exception {
        visitor.visitFragmentStart(this);
        if (element instanceof ContentArea) {
            acceptNode(visitor, ((ContentArea) element).getFirstChild());
        }
        visitor.visitFragmentEnd(this);
    }

    /**
     * Visits the element and those after it, each as an entity of its own.
     */
    final void acceptNode(LayoutVisitor visitor, LayoutItem node) throws Exception {
        for (LayoutItem item = node; item != null; item = item.getNextItem()) {
            new LayoutEntity(item).accept(visitor);
        }
    }

    float getLeft() throws Exception {
        if (left != null) {
            return left.floatValue();
        }
        return element == null ? 0.0F : element.getX() / 1000.0F;
    }

    float getTop() throws Exception {
        if (top != null) {
            return top.floatValue();
        }
        return element == null ? 0.0F : element.getY() / 1000.0F;
    }

    void setTop(float value) {
        top = Float.valueOf(value);
    }

    private Float left;

    /**
     * Moves the entity to another left, in points (a cell drawn at the place of the cell it is
     * merged with).
     */
    void setLeft(float value) {
        left = Float.valueOf(value);
    }

    float getWidth() throws Exception {
        return element == null ? 0.0F : element.getWidth() / 1000.0F;
    }

    float getHeight() throws Exception {
        return element == null ? 0.0F : element.getHeight() / 1000.0F;
    }

    RectangleF getBounds() throws Exception {
        return new RectangleF(getLeft(), getTop(), getWidth(), getHeight());
    }

    /**
     * The offset a renderer moves its drawing by for the entity: its left and top, packed as two
     * floats (x in the low 32 bits).
     */
    long getTransform() throws Exception {
        return com.belvovio.watermark.internal.util.PdfAImageWriter.toPoint(getLeft(), getTop());
    }

    /**
     * The area the entity's drawing is clipped to, in its own coordinates: its bounds moved to its
     * offset.
     */
    com.belvovio.watermark.internal.util.BrushTransform getClipRect() throws Exception {
        RectangleF bounds = getBounds();
        return new com.belvovio.watermark.internal.util.BrushTransform(bounds.getX() - getLeft(), bounds.getY() - getTop(),
                bounds.getWidth(), bounds.getHeight());
    }
}
