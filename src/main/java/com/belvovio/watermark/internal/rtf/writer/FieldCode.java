package com.belvovio.watermark.internal.rtf.writer;

public class FieldCode extends com.belvovio.watermark.internal.rtf.writer.RtfNode {
    private int nodeType;
    private boolean separator;

    public FieldCode(com.belvovio.watermark.internal.rtf.writer.Document p0, com.belvovio.watermark.internal.rtf.writer.CharacterProperties p1, int nodeType, boolean separator) {
        this.nodeType = nodeType;
        this.separator = separator;
    }

    public FieldCode(com.belvovio.watermark.internal.rtf.writer.DocumentContext p0, com.belvovio.watermark.internal.rtf.writer.CharacterProperties p1, int nodeType, boolean separator) {
        this.nodeType = nodeType;
        this.separator = separator;
    }

    public boolean accept(com.belvovio.watermark.internal.rtf.writer.DocumentVisitor value) throws Exception {
        return false;
    }

    public int getNodeType() {
        return nodeType;
    }

    public boolean hasSeparator() {
        return separator;
    }
}
