package com.belvovio.watermark.internal.rtf.writer;

/**
 * The main story of a section (ECMA-376 body; node type 3, story type 1, the main text): its
 * paragraphs and tables.
 */
public class Body extends StoryNode {
    public Body(DocumentContext document) {
        super(document, 1);
    }

    @Override
    public int getNodeType() {
        return 3;
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return acceptWithChildren(visitor);
    }

    @Override
    final int acceptStart(DocumentVisitor visitor) throws Exception {
        return visitor.visitBodyStart(this);
    }

    @Override
    final int acceptEnd(DocumentVisitor visitor) throws Exception {
        return visitor.visitBodyEnd(this);
    }
}
