package com.belvovio.watermark.internal.rtf.writer;

public class CellFormatter extends com.belvovio.watermark.internal.rtf.writer.RtfNode {
    private int id;
    private int nodeType;

    public boolean accept(com.belvovio.watermark.internal.rtf.writer.DocumentVisitor value) throws Exception {
        return false;
    }

    public Object applyProperties(com.belvovio.watermark.internal.rtf.writer.CharacterProperties value) {
        return null;
    }

    public int getId() {
        return id;
    }

    public int getNodeType() {
        return nodeType;
    }
}
