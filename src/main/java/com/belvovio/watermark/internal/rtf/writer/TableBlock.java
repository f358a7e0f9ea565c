package com.belvovio.watermark.internal.rtf.writer;

/**
 * A table of a laid-out page as one element: the paragraphs (blocks) its rows are laid out in,
 * from the first, and the line that ends it (the line after its last row, which is no longer
 * the table's).
 */
final class TableBlock extends LayoutItem {
    private final BlockNode firstBlock;
    private final CellBorder endMarker;

    TableBlock(BlockNode firstBlock, CellBorder endMarker) {
        this.firstBlock = firstBlock;
        this.endMarker = endMarker;
    }

    /** The first block of the table's rows. */
    BlockNode getFirstBlock() {
        return firstBlock;
    }

    /** The line that ends the table, or null where the table runs to the end of its story. */
    CellBorder getEndMarker() {
        return endMarker;
    }
}
