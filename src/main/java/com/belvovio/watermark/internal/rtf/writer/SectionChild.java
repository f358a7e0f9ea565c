package com.belvovio.watermark.internal.rtf.writer;

public class SectionChild extends com.belvovio.watermark.internal.rtf.writer.BlockElement {
    private int nodeType;
    private com.belvovio.watermark.internal.rtf.writer.Section parentSection;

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

    public com.belvovio.watermark.internal.rtf.writer.Section getParentSection() {
        return parentSection;
    }
}
