package com.belvovio.watermark.internal.rtf.writer;

public class SectionChild extends com.belvovio.watermark.internal.rtf.writer.BlockElement {
    private int nodeType;
    private com.belvovio.watermark.internal.rtf.writer.Section parentSection;

    public int getNodeType() {
        return nodeType;
    }

    public com.belvovio.watermark.internal.rtf.writer.Section getParentSection() {
        return parentSection;
    }
}
