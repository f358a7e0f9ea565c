/*
 * Holds an EMR_CREATEBRUSHINDIRECT record as a table index plus a LogBrush, filled and read only
 * through its accessors, with no checks on either field.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_CREATEBRUSHINDIRECT (MS-EMF 2.3.7.1: a logical brush at an object table index), record type 39.
 */
public class EmfCreateBrushIndirect extends EmfRecord {
    /** The object table index. */
    private int ihBrush;
    /** The brush. */
    private com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.LogBrush logBrush;

    public EmfCreateBrushIndirect() {
        setType(39);
    }

    /**
     * Sets no type itself; the type and other base state come from the EmfRecord constructor given
     * source, while ihBrush stays 0 and logBrush null until set.
     */
    public EmfCreateBrushIndirect(EmfRecord source) {
        super(source);
    }

    public int getIhBrush() {
        return ihBrush;
    }

    public void setIhBrush(int value) {
        ihBrush = value;
    }

    public com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.LogBrush getLogBrush() {
        return logBrush;
    }

    public void setLogBrush(com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.LogBrush value) {
        logBrush = value;
    }
}
