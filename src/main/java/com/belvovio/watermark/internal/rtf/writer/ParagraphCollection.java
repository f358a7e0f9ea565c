package com.belvovio.watermark.internal.rtf.writer;

/**
 * The paragraphs that are children of a node, as a live collection.
 */
public class ParagraphCollection extends NodeCollection<ParaHost> {
    ParagraphCollection(BlockElement parent) {
        super(parent, 8, false);
    }
}
