package com.belvovio.watermark.internal.rtf.writer;

public class ParagraphFormat implements Cloneable {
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

    /**
     * A copy that shares no changeable part with this one.
     */
    ParagraphFormat deepCopy() {
        try {
            return (ParagraphFormat) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
