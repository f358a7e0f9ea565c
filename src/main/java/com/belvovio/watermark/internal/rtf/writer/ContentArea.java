package com.belvovio.watermark.internal.rtf.writer;

/**
 * An area of a laid-out line that holds content: the area above its content (the leading area)
 * and the first of the areas it holds.
 */
class ContentArea extends LayoutItem {
    private ContentArea leadingArea;
    private ContentArea firstChild;

    /**
     * The area above the content; an empty area where there is none.
     */
    ContentArea getLeadingArea() {
        if (leadingArea == null) {
            leadingArea = new ContentArea();
        }
        return leadingArea;
    }

    ContentArea getFirstChild() {
        return firstChild;
    }

    void setFirstChild(ContentArea value) {
        firstChild = value;
        if (value != null) {
            value.setParent(this);
        }
    }

    /**
     * Whether the area holds nothing and has no height.
     */
    boolean isEmpty() throws Exception {
        return firstChild == null && getHeight() == 0;
    }

    /** The first node the area holds (its first area); null where it holds none. */
    LayoutItem getFirstNode() {
        return firstChild;
    }
}
