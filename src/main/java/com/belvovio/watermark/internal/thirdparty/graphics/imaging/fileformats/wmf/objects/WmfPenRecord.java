/*
 * Holds a pen-creation record's object-table index and its pen.
 */
package com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects;

/**
 * META_CREATEPENINDIRECT (MS-WMF 2.3.4.5): the pen and the object-table index.
 */
public class WmfPenRecord extends WmfRecord {
    private int index;
    /**
     * Stored by reference and null until setPen runs.
     */
    private LogPen pen;

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        index = value;
    }

    public LogPen getPen() {
        return pen;
    }

    public void setPen(LogPen value) {
        pen = value;
    }
}
