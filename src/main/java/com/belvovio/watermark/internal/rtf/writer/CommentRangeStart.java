package com.belvovio.watermark.internal.rtf.writer;

/**
 * Where the text that a comment is about begins (RTF 1.9.1 \atrfstart, ECMA-376
 * commentRangeStart): the id of its comment.
 */
public class CommentRangeStart extends RtfNode {
    private int id;

    CommentRangeStart(DocumentContext document, int id) {
        super(document);
        this.id = id;
    }

    /**
     * The node type of a comment range start: the next free one.
     */
    @Override
    public int getNodeType() {
        return 34;
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return visitorActionToBool(visitor.visitCommentRangeStart(this));
    }

    int getId() {
        return id;
    }

    void setId(int value) {
        id = value;
    }
}
