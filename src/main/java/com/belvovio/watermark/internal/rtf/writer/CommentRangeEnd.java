package com.belvovio.watermark.internal.rtf.writer;

/**
 * Where the text that a comment is about ends (RTF 1.9.1 \atrfend, ECMA-376 commentRangeEnd):
 * the id of its comment.
 */
public class CommentRangeEnd extends RtfNode {
    private int id;

    CommentRangeEnd(DocumentContext document, int id) {
        super(document);
        this.id = id;
    }

    /**
     * The node type of a comment range end: the next free one.
     */
    @Override
    public int getNodeType() {
        return 35;
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return visitorActionToBool(visitor.visitCommentRangeEnd(this));
    }

    int getId() {
        return id;
    }

    void setId(int value) {
        id = value;
    }
}
