package com.belvovio.watermark.internal.rtf.writer;

/**
 * The item that places a paragraph: its first block of lines (its model node).
 */
class ParagraphLayoutItem extends LayoutItem {
    private final Block firstBlock;

    ParagraphLayoutItem(Block firstBlock) {
        this.firstBlock = firstBlock;
        setModelNode(firstBlock);
    }

    Block getFirstBlock() {
        return firstBlock;
    }
}
