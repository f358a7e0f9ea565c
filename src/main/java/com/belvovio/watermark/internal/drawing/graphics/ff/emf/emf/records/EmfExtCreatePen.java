/*
 * Holds an EMR_EXTCREATEPEN record as three independent fields: the pen's table index, its
 * LogPenObject and an optional WmfBitmap pattern. Each is set and read through its own accessor
 * pair; nothing here ties the bitmap to the pen style, so keeping them consistent is up to whoever
 * fills the record.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_EXTCREATEPEN (MS-EMF 2.3.7.9: an extended logical pen at an object table index), record type 95.
 */
public class EmfExtCreatePen extends EmfRecord {
    /** The object table index. */
    private int ihPen;
    /** The pen. */
    private com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.LogPenObject logPenEx;
    /** The pattern of a pattern pen, or null. */
    private com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmap bitmap;

    public EmfExtCreatePen() {
        setType(95);
    }

    /**
     * Sets no type itself; the three fields start at 0, null and null.
     */
    public EmfExtCreatePen(EmfRecord source) {
        super(source);
    }

    public int getIhPen() {
        return ihPen;
    }

    public void setIhPen(int value) {
        ihPen = value;
    }

    public com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.LogPenObject getLogPenEx() {
        return logPenEx;
    }

    public void setLogPenEx(com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.LogPenObject value) {
        logPenEx = value;
    }

    public com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmap getBitmap() {
        return bitmap;
    }

    /**
     * Stores the reference as given, null included; getBitmap then returns that same object.
     */
    public void setBitmap(com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmap value) {
        bitmap = value;
    }
}
