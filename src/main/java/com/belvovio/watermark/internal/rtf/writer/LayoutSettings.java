package com.belvovio.watermark.internal.rtf.writer;

public class LayoutSettings {
    public com.belvovio.watermark.internal.rtf.writer.PropertyBag noteProperties;
    private boolean alignTablesRowByRow;
    private boolean noLeading;
    private int sectionStart;

    public boolean getAlignTablesRowByRow() {
        return alignTablesRowByRow;
    }

    public boolean getNoLeading() {
        return noLeading;
    }

    public void setSectionStart(int value) {
        this.sectionStart = value;
    }
}
