package com.belvovio.watermark.internal.rtf.writer;

public class CellFormatter extends com.belvovio.watermark.internal.rtf.writer.RtfNode {
    private int id;
    private int nodeType;

    public int getId() {
        return id;
    }

    public int getNodeType() {
        return nodeType;
    }
}
