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

    public Object setSectionStart(int value) {
        return null;
    }

    public boolean spacesAsianText() {
        return false;
    }

    public boolean spacesDigits() {
        return false;
    }

    public boolean suppressesSpacing() {
        return false;
    }
}
