package com.belvovio.watermark.internal.rtf.writer;

public class FieldBeginNode extends com.belvovio.watermark.internal.rtf.writer.RtfNode {
    private int nodeType;

    public FieldBeginNode(com.belvovio.watermark.internal.rtf.writer.WordDocument p0, String p1, int nodeType) {
        this.nodeType = nodeType;
    }

    public boolean accept(com.belvovio.watermark.internal.rtf.writer.DocumentVisitor value) throws Exception {
        return false;
    }

    public int getNodeType() {
        return nodeType;
    }
}
