package com.belvovio.watermark.internal.rtf.writer;

/**
 * The root of a word-processing document's tree: the document, which holds its sections and to
 * which each of its nodes belongs.
 */
public abstract class DocumentContext<T extends RtfNode> extends BlockElement<T> {
    protected DocumentContext() {
        setDocument(this);
    }

    /**
     * The first section of the document, or null when it has none.
     */
    public Section getFirstSection() {
        return (Section) getChild(2, 0, false);
    }

    public Section getLastSection() {
        return (Section) getChild(2, -1, false);
    }
}
