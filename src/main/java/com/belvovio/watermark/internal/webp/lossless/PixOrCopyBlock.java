package com.belvovio.watermark.internal.webp.lossless;

/**
 * One block of backward references: the first size entries of its array are in use, and next is
 * the block that follows it (null for the last one).
 */
class PixOrCopyBlock {
    private final PixOrCopy[] entries;
    private final int size;
    private PixOrCopyBlock next;

    PixOrCopyBlock(PixOrCopy[] entries, int size) {
        this.entries = entries;
        this.size = size;
    }

    PixOrCopy[] getEntries() {
        return entries;
    }

    int getSize() {
        return size;
    }

    PixOrCopyBlock getNext() {
        return next;
    }

    void setNext(PixOrCopyBlock value) {
        next = value;
    }
}
