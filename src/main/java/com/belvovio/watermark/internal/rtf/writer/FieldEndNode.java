package com.belvovio.watermark.internal.rtf.writer;

public class FieldEndNode extends com.belvovio.watermark.internal.rtf.writer.RtfNode {
    private int nodeType;

    public FieldEndNode(com.belvovio.watermark.internal.rtf.writer.WordDocument p0, String p1) {
    }

    int getNodeType() {
        return nodeType;
    }
}
