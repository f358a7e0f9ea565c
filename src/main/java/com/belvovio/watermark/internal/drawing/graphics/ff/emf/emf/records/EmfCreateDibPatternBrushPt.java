package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_CREATEDIBPATTERNBRUSHPT (MS-EMF 2.3.7.4: a pattern brush of a device-independent bitmap at an object table index), record type 94.
 */
public class EmfCreateDibPatternBrushPt extends EmfRecord {
    /** The object table index. */
    private int ihBrush;
    /** The colour usage of the bitmap. */
    private int usage;
    /** The pattern. */
    private com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmap bitmap;

    public EmfCreateDibPatternBrushPt() {
        setType(94);
    }

    public EmfCreateDibPatternBrushPt(EmfRecord source) {
        super(source);
    }

    public int getIhBrush() {
        return ihBrush;
    }

    public void setIhBrush(int value) {
        ihBrush = value;
    }

    public int getUsage() {
        return usage;
    }

    public void setUsage(int value) {
        usage = value;
    }

    public com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmap value) {
        bitmap = value;
    }
}
