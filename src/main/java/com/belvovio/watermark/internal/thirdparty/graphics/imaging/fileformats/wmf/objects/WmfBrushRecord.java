package com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects;

/**
 * A brush object record (MS-WMF 2.3.4.1 META_CREATEBRUSHINDIRECT) with the object-table index
 * it is stored under.
 */
public class WmfBrushRecord extends WmfRecord {
    private int index;
    private LogBrush brush;

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        index = value;
    }

    public LogBrush getBrush() {
        return brush;
    }

    public void setBrush(LogBrush value) {
        brush = value;
    }
}
