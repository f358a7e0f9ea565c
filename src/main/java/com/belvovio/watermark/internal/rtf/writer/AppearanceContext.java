package com.belvovio.watermark.internal.rtf.writer;

public class AppearanceContext extends com.belvovio.watermark.internal.rtf.writer.BlockElement {
    private int nodeType;
    private com.belvovio.watermark.internal.rtf.writer.Section section;

    public AppearanceContext(com.belvovio.watermark.internal.rtf.writer.DocumentContext p0) {
    }

    public AppearanceContext(com.belvovio.watermark.internal.rtf.writer.WordDocument p0) {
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

    public com.belvovio.watermark.internal.rtf.writer.Section getSection() {
        return section;
    }
}
