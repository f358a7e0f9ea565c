package com.belvovio.watermark.internal.webp.lossless;

/**
 * Backward references of a lossless image, kept as a chain of blocks starting at the first block.
 */
class PixOrCopyRefs {
    private PixOrCopyBlock firstBlock;

    PixOrCopyBlock getFirstBlock() {
        return firstBlock;
    }

    void setFirstBlock(PixOrCopyBlock value) {
        firstBlock = value;
    }
}
