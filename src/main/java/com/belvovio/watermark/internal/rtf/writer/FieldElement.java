package com.belvovio.watermark.internal.rtf.writer;

public class FieldElement {
    private Object layoutSettings;
    private Object layoutTarget;
    private Object nodeType;
    private Object runFormat;

    public Object attachChild(com.belvovio.watermark.internal.rtf.writer.FieldElement value) {
        return null;
    }

    public Object getLayoutSettings() {
        return layoutSettings;
    }

    public Object getLayoutTarget() {
        return layoutTarget;
    }

    public Object getNodeType() {
        return nodeType;
    }

    public Object getRunFormat() {
        return runFormat;
    }
}
