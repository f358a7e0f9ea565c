package com.belvovio.watermark.internal.rtf.writer;

/**
 * The tables that are children of a node, as a live collection.
 */
public class TableCollection extends NodeCollection<RtfNode> {
    TableCollection(BlockElement parent) {
        super(parent, 5, false);
    }
}
