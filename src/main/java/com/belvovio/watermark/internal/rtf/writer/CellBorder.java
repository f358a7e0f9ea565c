package com.belvovio.watermark.internal.rtf.writer;

public class CellBorder extends com.belvovio.watermark.internal.rtf.writer.CellPart {
    public Object next;
    private int lineNumber;
    private int state;

    public void setLineNumber(int value) {
        this.lineNumber = value;
    }

    public void setState(int value) {
        this.state = value;
    }
}
