package com.belvovio.watermark.internal.rtf.writer;

public class FieldEndNode extends com.belvovio.watermark.internal.rtf.writer.RtfNode {
    private int nodeType;

    public FieldEndNode(com.belvovio.watermark.internal.rtf.writer.WordDocument p0, String p1) {
    }

    public boolean accept(com.belvovio.watermark.internal.rtf.writer.DocumentVisitor value) throws Exception {
        return false;
    }

    public int getNodeType() {
        return nodeType;
    }
}
