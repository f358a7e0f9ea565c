package com.belvovio.watermark.internal.rtf.writer;

public class SubDocument extends com.belvovio.watermark.internal.rtf.writer.RtfNode {
    private int nodeType;

    public SubDocument(com.belvovio.watermark.internal.rtf.writer.DocumentContext p0, Object p1) {
    }

    int getNodeType() {
        return nodeType;
    }
}
