package com.belvovio.watermark.internal.rtf.writer;

public class CellBorder extends com.belvovio.watermark.internal.rtf.writer.CellPart {
    public Object next;
    private com.belvovio.watermark.internal.rtf.writer.ShapeAttributes2 attributes;
    private int lineNumber;
    private boolean lineStart;
    private boolean numbered;
    private com.belvovio.watermark.internal.rtf.writer.LayoutElement parentNode;
    private Object renderOptions;
    private int right;
    private com.belvovio.watermark.internal.rtf.writer.Run run;
    private boolean shadingDisabled;
    private int state;

    public com.belvovio.watermark.internal.rtf.writer.ShapeAttributes2 getAttributes() {
        return attributes;
    }

    public com.belvovio.watermark.internal.rtf.writer.LayoutElement getParentNode() {
        return parentNode;
    }

    public Object getRenderOptions() {
        return renderOptions;
    }

    public int getRight() {
        return right;
    }

    public com.belvovio.watermark.internal.rtf.writer.Run getRun() {
        return run;
    }

    public boolean isLineStart() {
        return lineStart;
    }

    public boolean isNumbered() {
        return numbered;
    }

    public boolean isShadingDisabled() {
        return shadingDisabled;
    }

    public void setLineNumber(int value) {
        this.lineNumber = value;
    }

    public void setState(int value) {
        this.state = value;
    }
}
