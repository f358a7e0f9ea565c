package com.belvovio.watermark.internal.rtf.writer;

public class FieldBeginNode extends com.belvovio.watermark.internal.rtf.writer.RtfNode {
    private int nodeType;

    public FieldBeginNode(com.belvovio.watermark.internal.rtf.writer.WordDocument p0, String p1, int nodeType) {
        this.nodeType = nodeType;
    }

    int getNodeType() {
        return nodeType;
    }
}
