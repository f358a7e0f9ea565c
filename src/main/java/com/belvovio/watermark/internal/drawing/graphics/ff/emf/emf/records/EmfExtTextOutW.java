package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_EXTTEXTOUTW (MS-EMF 2.3.5.8: a string of Unicode characters), record type 84.
 */
public class EmfExtTextOutW extends EmfRecord {
    /** The graphics mode (1 compatible, 2 advanced). */
    private int iGraphicsMode;
    /** The x scale from page units to .01 mm. */
    private float exScale;
    /** The y scale from page units to .01 mm. */
    private float eyScale;
    /** The text. */
    private com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.TextObject text;

    public EmfExtTextOutW() {
        setType(84);
    }

    public EmfExtTextOutW(EmfRecord source) {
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

    public com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.TextObject getText() {
        return text;
    }

    public void setText(com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.TextObject value) {
        text = value;
    }
}
