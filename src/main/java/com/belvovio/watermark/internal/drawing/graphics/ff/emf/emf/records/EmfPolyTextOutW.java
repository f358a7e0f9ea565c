package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_POLYTEXTOUTW (MS-EMF 2.3.5.27: strings of Unicode characters), record type 97.
 */
public class EmfPolyTextOutW extends EmfRecord {
    /** The graphics mode. */
    private int iGraphicsMode;
    /** The x scale from page units to .01 mm. */
    private float exScale;
    /** The y scale from page units to .01 mm. */
    private float eyScale;
    /** The texts. */
    private com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.TextObject[] texts;

    public EmfPolyTextOutW() {
        setType(97);
    }

    public EmfPolyTextOutW(EmfRecord source) {
        super(source);
    }

    public int getIGraphicsMode() {
        return iGraphicsMode;
    }

    public void setIGraphicsMode(int value) {
        iGraphicsMode = value;
    }

    public float getExScale() {
        return exScale;
    }

    public void setExScale(float value) {
        exScale = value;
    }

    public float getEyScale() {
        return eyScale;
    }

    public void setEyScale(float value) {
        eyScale = value;
    }

    public com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.TextObject[] getTexts() {
        return texts;
    }

    public void setTexts(com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.TextObject[] value) {
        texts = value;
    }
}
