package com.belvovio.watermark.internal.rtf.writer;

public class FieldSeparator extends com.belvovio.watermark.internal.rtf.writer.RtfNode {
    private int nodeType;

    public FieldSeparator(com.belvovio.watermark.internal.rtf.writer.Document p0, com.belvovio.watermark.internal.rtf.writer.CharacterProperties p1, int nodeType) {
        this.nodeType = nodeType;
    }

    public FieldSeparator(com.belvovio.watermark.internal.rtf.writer.DocumentContext p0, com.belvovio.watermark.internal.rtf.writer.CharacterProperties p1, int nodeType) {
        this.nodeType = nodeType;
    }

    public boolean accept(com.belvovio.watermark.internal.rtf.writer.DocumentVisitor value) throws Exception {
        return false;
    }

    public int getNodeType() {
        return nodeType;
    }
}
