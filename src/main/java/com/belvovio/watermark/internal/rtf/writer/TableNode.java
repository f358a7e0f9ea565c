package com.belvovio.watermark.internal.rtf.writer;

/**
 * The element of a laid-out page that holds a table (a TableBlock), with the borders drawn around
 * the table's content.
 */
final class TableNode extends LayoutItem {
    private final Object borders;

    TableNode(Object borders) {
        this.borders = borders;
    }

    /** The borders drawn around the table's content. */
    Object getBorders() {
        return borders;
    }
}
