package com.belvovio.watermark.internal.rtf.writer;

/**
 * A reader of a story part of a WordprocessingML package (the main document, a glossary
 * document, ECMA-376 part 1 11.3): the part's XML read through the context of the document being
 * read, its content going into the part's story node; the nodes it opens and ends there, and the
 * bodies it reads.
 */
abstract class StoryPartReader {
    private final BlockElement story;
    private final WordWriterContext context;

    /**
     * A reader of the part of the input into the story node, through the document's reader
     * context.
     */
    protected StoryPartReader(com.belvovio.watermark.internal.util.ReaderInput input, ReaderOptions options, ImageStream story,
            ReaderContext context, ElementScope scope) {
        this.story = story;
        this.context = (WordWriterContext) context;
    }

    /**
     * Whether the part is the package's main document.
     */
    abstract boolean isMainDocument();

    /**
     * Reads the part's content where the reader stands, into the current node.
     */
    protected abstract void readContent() throws Exception;

    /**
     * Reads the part into its story node, which is the current node meanwhile.
     */
    final void read() throws Exception {
        BlockElement outer = context.getCurrentNode();
        context.setCurrentNodeRaw(story);
        try {
            readContent();
            context.flushPendingRuns();
        } finally {
            context.setCurrentNodeRaw(outer);
        }
    }

    XmlReader getXmlReader() {
        return context.getReader();
    }

    /**
     * Appends the node to the current node and makes it the current one.
     */
    void beginNode(BlockElement node) {
        context.pushNode(node);
    }

    /**
     * Ends the current node, of the node type given; the node that holds it is current again.
     */
    void endNode(int nodeType) {
        context.endNode(nodeType);
    }

    /**
     * Reads the body where the reader stands (its paragraphs, tables and section properties)
     * into the current node.
     */
    void readBody(ImageStream story) throws Exception {
        BodyReader.readBody(context);
    }

    /**
     * Ends the section a body read makes: the runs read and not yet placed go into its last
     * paragraph.
     */
    void endSection() {
        context.flushPendingRuns();
    }
}
