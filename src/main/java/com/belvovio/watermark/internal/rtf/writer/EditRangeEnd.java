package com.belvovio.watermark.internal.rtf.writer;

/**
 * The end of an editable range (ECMA-376 permEnd; RTF 1.9.1 \protend), by the id of its start.
 */
public class EditRangeEnd extends RtfNode {
    private int id;

    EditRangeEnd(DocumentContext document) {
        super(document);
    }

    /**
     * The node type of an editable range end: the next free one.
     */
    @Override
    public int getNodeType() {
        return 33;
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return visitorActionToBool(visitor.visitEditRangeEnd(this));
    }

    int getId() {
        return id;
    }

    void setId(int value) {
        id = value;
    }
}
