package com.belvovio.watermark.internal.rtf.writer;

public class ParagraphFormat {
    private double firstLineIndent;
    private double leftIndent;
    private boolean suppressLineNumbers;
    private com.belvovio.watermark.internal.rtf.writer.TabStopList tabStops;

    public Object copyTo(com.belvovio.watermark.internal.rtf.writer.ParagraphFormat value) {
        return null;
    }

    public com.belvovio.watermark.internal.rtf.writer.ParagraphFormat deepCopy() {
        return null;
    }

    public boolean isSuppressLineNumbers() {
        return suppressLineNumbers;
    }

    public Object setFirstLineIndent(double value) {
        return null;
    }

    public Object setLeftIndent(double value) {
        return null;
    }

    public Object setTabStops(com.belvovio.watermark.internal.rtf.writer.TabStopList value) {
        return null;
    }
}
