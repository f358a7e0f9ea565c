package com.belvovio.watermark.internal.rtf.writer;

public class CellFormatter extends com.belvovio.watermark.internal.rtf.writer.RtfNode {
    private int id;
    private int nodeType;

    public Object applyProperties(com.belvovio.watermark.internal.rtf.writer.CharacterProperties value) {
        return null;
    }

    public int getId() {
        return id;
    }

    int getNodeType() {
        return nodeType;
    }
}
