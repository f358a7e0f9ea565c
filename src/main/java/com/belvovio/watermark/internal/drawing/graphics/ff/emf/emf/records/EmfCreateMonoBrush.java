package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_CREATEMONOBRUSH (MS-EMF 2.3.7.5: a pattern brush of a monochrome bitmap at an object table index), record type 93.
 */
public class EmfCreateMonoBrush extends EmfRecord {
    /** The object table index. */
    private int ihBrush;
    /** The pattern. */
    private com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmap bitmap;

    public EmfCreateMonoBrush() {
        setType(93);
    }

    public EmfCreateMonoBrush(EmfRecord source) {
        super(source);
    }

    public int getIhBrush() {
        return ihBrush;
    }

    public void setIhBrush(int value) {
        ihBrush = value;
    }

    public com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmap value) {
        bitmap = value;
    }
}
