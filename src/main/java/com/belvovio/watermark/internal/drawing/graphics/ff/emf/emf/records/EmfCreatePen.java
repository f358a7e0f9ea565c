package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_CREATEPEN (MS-EMF 2.3.7.7: a logical pen at an object table index), record type 38.
 */
public class EmfCreatePen extends EmfRecord {
    /** The object table index. */
    private int ihPen;
    /** The pen. */
    private com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.LogPen logPen;

    public EmfCreatePen() {
        setType(38);
    }

    public EmfCreatePen(EmfRecord source) {
        super(source);
    }

    public int getIhPen() {
        return ihPen;
    }

    public void setIhPen(int value) {
        ihPen = value;
    }

    public com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.LogPen getLogPen() {
        return logPen;
    }

    public void setLogPen(com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.LogPen value) {
        logPen = value;
    }
}
