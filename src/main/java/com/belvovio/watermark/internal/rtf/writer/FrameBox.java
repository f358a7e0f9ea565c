package com.belvovio.watermark.internal.rtf.writer;

/**
 * A box of the page layout that holds lines of text: a text column of a page, a part of a table
 * cell on one page. Its children are the paragraphs and tables laid out in it, top to bottom.
 */
abstract class FrameBox extends LayoutNode2 {
    private ContentArea nestedContent;

    /**
     * What is laid out over the box's lines (the shapes and frames anchored in it), as an area
     * of content; made empty on first use where asked, else null until there is some.
     */
    ContentArea getNestedContent(boolean create) {
        if (nestedContent == null && create) {
            nestedContent = new ContentArea();
            nestedContent.setParent(this);
        }
        return nestedContent;
    }

    /**
     * Whether the box holds no laid-out content.
     */
    boolean isEmpty() {
        return getFirstChild() == null;
    }

    /**
     * The last line laid out in the box (before a given line, where one is given).
     */
    LayoutElement findLastLine(LayoutElement before) {
        LayoutElement last = null;
        for (LayoutElement child = getFirstChild(); child != null && child != before; child = child.nextElement) {
            if (child instanceof BlockNode && ((BlockNode) child).getLastLine() != null) {
                last = child;
            } else if (!(child instanceof BlockNode)) {
                last = child;
            }
        }
        return last;
    }
}
