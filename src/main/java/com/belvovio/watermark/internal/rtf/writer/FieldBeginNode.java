package com.belvovio.watermark.internal.rtf.writer;

public class FieldBeginNode extends com.belvovio.watermark.internal.rtf.writer.RtfNode {
    private int nodeType;
    private String string;
    private com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument;

    public FieldBeginNode(com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument, String string, int nodeType) {
        this.wordDocument = wordDocument;
        this.string = string;
        this.nodeType = nodeType;
    }

    public int getNodeType() {
        return nodeType;
    }
}
