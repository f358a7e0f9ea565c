package com.belvovio.watermark.internal.rtf.writer;

public class SubDocument extends com.belvovio.watermark.internal.rtf.writer.RtfNode {
    private int nodeType;

    public SubDocument(com.belvovio.watermark.internal.rtf.writer.DocumentContext p0, Object p1) {
    }

    public boolean accept(com.belvovio.watermark.internal.rtf.writer.DocumentVisitor value) throws Exception {
        return false;
    }

    public int getNodeType() {
        return nodeType;
    }
}
