package com.belvovio.watermark.internal.rtf.writer;

/**
 * The laid-out content of a shape: its first element, and whether it belongs to a header or
 * footer.
 */
class ShapeContent extends LayoutItem {
    private LayoutItem firstChild;
    private boolean header;

    LayoutItem getFirstChild() {
        return firstChild;
    }

    void setFirstChild(LayoutItem value) {
        firstChild = value;
    }

    boolean isHeader() {
        return header;
    }

    void setHeader(boolean value) {
        header = value;
    }
}
