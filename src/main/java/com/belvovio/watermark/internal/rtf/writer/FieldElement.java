package com.belvovio.watermark.internal.rtf.writer;

public class FieldElement {
    private com.belvovio.watermark.internal.rtf.writer.LayoutSettings layoutSettings;
    private Object layoutTarget;
    private int nodeType;
    private Object runFormat;

    public com.belvovio.watermark.internal.rtf.writer.LayoutSettings getLayoutSettings() {
        return layoutSettings;
    }

    public Object getLayoutTarget() {
        return layoutTarget;
    }

    public int getNodeType() {
        return nodeType;
    }

    public Object getRunFormat() {
        return runFormat;
    }
}
