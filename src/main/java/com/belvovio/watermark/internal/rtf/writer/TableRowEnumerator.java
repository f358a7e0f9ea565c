package com.belvovio.watermark.internal.rtf.writer;

/**
 * Goes through the lines of a laid-out table in order: the lines of each of its blocks, block
 * after block, with the indent of the block each line belongs to.
 */
final class TableRowEnumerator {
    private BlockNode block;
    private CellBorder current;
    private boolean started;

    TableRowEnumerator(TableBlock table) {
        this.block = table.getFirstBlock();
    }

    /** Moves to the next line; false past the last line of the last block. */
    boolean moveNext() {
        if (!started) {
            started = true;
            current = block != null ? block.getFirstBorder() : null;
        } else if (current != null) {
            if (current == block.getLastLine() || !(current.next instanceof CellBorder)) {
                block = nextBlockWithLines(block.getNext());
                current = block != null ? block.getFirstBorder() : null;
            } else {
                current = (CellBorder) current.next;
            }
        }
        while (current == null && block != null) {
            block = nextBlockWithLines(block.getNext());
            current = block != null ? block.getFirstBorder() : null;
        }
        return current != null;
    }

    private static BlockNode nextBlockWithLines(LayoutNode2 node) {
        for (; node != null; node = node.getNext()) {
            if (node instanceof BlockNode && ((BlockNode) node).getFirstBorder() != null) {
                return (BlockNode) node;
            }
        }
        return null;
    }

    /** The line the enumerator stands on. */
    CellBorder getCurrent() {
        return current;
    }

    /**
     * The left indent of the block the current line belongs to, in thousandths of a point (0
     * where its format gives none).
     */
    int getIndent() {
        if (block == null || !(block.getParagraphFormat() instanceof ParagraphFormat)) {
            return 0;
        }
        return ((ParagraphFormat) block.getParagraphFormat()).getIndentWidth();
    }
}
