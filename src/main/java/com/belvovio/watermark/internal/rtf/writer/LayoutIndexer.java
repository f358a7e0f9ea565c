package com.belvovio.watermark.internal.rtf.writer;

import java.util.HashMap;

/**
 * The index of a document's nodes that a layout is read by: each node of the document an image
 * source saves, mapped to its number in document order (from 0).
 */
final class LayoutIndexer {
    private ImageSource source;
    private HashMap index;

    /**
     * Attaches the indexer to the state of a save, whose document it indexes.
     */
    void attach(ImageSource source) {
        this.source = source;
        this.index = null;
    }

    HashMap getIndex() {
        if (index == null) {
            index = new HashMap();
            if (source != null && source.document != null) {
                RtfNode root = source.document;
                int number = 0;
                for (RtfNode node = root.nextPreOrder(root); node != null; node = node.nextPreOrder(root)) {
                    index.put(node, Integer.valueOf(number++));
                }
            }
        }
        return index;
    }

    /**
     * Lets go of the save state; an index taken before stays as it was.
     */
    void release() {
        source = null;
        index = null;
    }
}
