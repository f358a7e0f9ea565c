package com.belvovio.watermark.internal.rtf.writer;

public class CellBorder {
    public Object next;
    private int lineNumber;
    private boolean lineStart;
    private boolean numbered;
    private Object parentNode;
    private Object right;
    private Object run;
    private Object shadingDisabled;
    private int state;

    public Object getParentNode() {
        return parentNode;
    }

    public Object getRight() {
        return right;
    }

    public Object getRun() {
        return run;
    }

    public boolean isLineStart() {
        return lineStart;
    }

    public boolean isNumbered() {
        return numbered;
    }

    public Object isShadingDisabled() {
        return shadingDisabled;
    }

    public Object setLineNumber(int value) {
        return null;
    }

    public Object setState(int value) {
        return null;
    }
}
