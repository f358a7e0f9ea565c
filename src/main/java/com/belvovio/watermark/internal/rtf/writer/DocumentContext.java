package com.belvovio.watermark.internal.rtf.writer;

/**
 * The root of a word-processing document's tree: the document, which holds its sections and to
 * which each of its nodes belongs.
 */
public abstract class DocumentContext<T extends RtfNode> extends BlockElement<T> {
    private int version;

    protected DocumentContext() {
        setDocument(this);
    }

    /**
     * A number that changes whenever a node is inserted into or removed from the document, so that
     * what was worked out from the tree can tell whether the tree has changed since.
     */
    public int getVersion() {
        return version;
    }

    void nodeChanged() {
        version++;
    }

    /**
     * The path of the file the document was loaded from, or null when it was not loaded from a
     * file; a document that is loaded from a file gives it.
     */
    public String getOriginalFileName() {
        return null;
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
