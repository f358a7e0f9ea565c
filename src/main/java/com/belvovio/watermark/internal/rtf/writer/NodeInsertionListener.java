package com.belvovio.watermark.internal.rtf.writer;

/**
 * Told of each node a copy puts into a document, with the node it was put in.
 */
interface NodeInsertionListener {
    void onNodeInserted(RtfNode parent, RtfNode node);
}
