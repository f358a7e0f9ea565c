package com.belvovio.watermark.internal.rtf.writer;

public class TemplateNode extends com.belvovio.watermark.internal.rtf.writer.BlockElement {
    private int nodeType;

    public TemplateNode(com.belvovio.watermark.internal.rtf.writer.DocumentContext p0, com.belvovio.watermark.internal.rtf.writer.NodeTemplate p1) {
    }

    public TemplateNode(com.belvovio.watermark.internal.rtf.writer.DocumentContext p0, com.belvovio.watermark.internal.rtf.writer.NodeTemplate p1, com.belvovio.watermark.internal.rtf.writer.CharacterProperties p2) {
    }

    public boolean accept(com.belvovio.watermark.internal.rtf.writer.DocumentVisitor value) throws Exception {
        return false;
    }

    int acceptEnd(com.belvovio.watermark.internal.rtf.writer.DocumentVisitor value) throws Exception {
        return 0;
    }

    int acceptStart(com.belvovio.watermark.internal.rtf.writer.DocumentVisitor value) throws Exception {
        return 0;
    }

    public int getNodeType() {
        return nodeType;
    }
}
