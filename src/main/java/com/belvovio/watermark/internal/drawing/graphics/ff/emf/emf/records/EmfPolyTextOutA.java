package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_POLYTEXTOUTA (MS-EMF 2.3.5.26: strings of 8-bit characters), record type 96.
 */
public class EmfPolyTextOutA extends EmfRecord {
    /** The graphics mode. */
    private int iGraphicsMode;
    /** The x scale from page units to .01 mm. */
    private float exScale;
    /** The y scale from page units to .01 mm. */
    private float eyScale;
    /** The texts. */
    private com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.TextObject[] texts;

    public EmfPolyTextOutA() {
        setType(96);
    }

    public EmfPolyTextOutA(EmfRecord source) {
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
