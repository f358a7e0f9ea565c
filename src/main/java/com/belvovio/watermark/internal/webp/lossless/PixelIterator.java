/*
 * Steps through the entries of a chain of blocks, starting at the first block of a PixOrCopyRefs.
 * Callers alternate loadCurrent, which fetches the entry at the current position, with advance,
 * which moves on and crosses into the next block at the end of a block.
 */
package com.belvovio.watermark.internal.webp.lossless;

public class PixelIterator {
    private PixOrCopy[] entries;
    private PixOrCopyBlock currentNode;
    private int index;
    private int size;
    private PixOrCopy current;

    PixelIterator(PixOrCopyRefs histoImage) {
        currentNode = histoImage.getFirstBlock();
        if(histoImage.getFirstBlock() != null) {
            entries = currentNode.getEntries();
            size = currentNode.getSize();
        } else {
            entries = null;
            size = 0;
        }
    }

    PixOrCopy getCurrent() {
        return current;
    }

    void setCurrent(PixOrCopy value) {
        current = value;
    }

    void advance() {
        if(++index == size) {
            moveToNextNode();
        }
    }

    /**
     * Returns false once the chain is used up or the refs were empty, and also when the slot holds
     * null.
     */
    boolean loadCurrent() {
        if(entries != null) {
            setCurrent(entries[index]);
            return getCurrent() != null;
        } else {
            return false;
        }
    }

    private void moveToNextNode() {
        PixOrCopyBlock next = currentNode.getNext();
        entries = (next == null) ? null : next.getEntries();
        size = (next == null) ? 0 : next.getSize();
        currentNode = next;
        index = 0;
    }
}
