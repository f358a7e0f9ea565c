package com.belvovio.watermark.internal.rtf.writer;

public class TextControl extends com.belvovio.watermark.internal.rtf.writer.ControlBase {
    private boolean multiLine;
    private int type;

    public TextControl(boolean multiLine) {
        this.multiLine = multiLine;
    }

    int getType() {
        return type;
    }

    public void setMultiLine(boolean value) {
        this.multiLine = value;
    }
}
