package com.belvovio.watermark.internal.rtf.writer;

public class ParagraphFormat {
    private double firstLineIndent;
    private double leftIndent;
    private com.belvovio.watermark.internal.rtf.writer.TabStopList tabStops;

    public void setFirstLineIndent(double value) {
        this.firstLineIndent = value;
    }

    public void setLeftIndent(double value) {
        this.leftIndent = value;
    }

    public void setTabStops(com.belvovio.watermark.internal.rtf.writer.TabStopList value) {
        this.tabStops = value;
    }
}
