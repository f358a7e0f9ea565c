package com.belvovio.watermark.internal.rtf.writer;

/**
 * An item that places a block of lines: item type 32; its model node is the block.
 */
class BlockItem extends LayoutItem {
    private final Block block;

    BlockItem(Block block) {
        this.block = block;
        setModelNode(block);
    }

    Block getBlock() {
        return block;
    }

    @Override
    int getItemType() {
        return 32;
    }
}
