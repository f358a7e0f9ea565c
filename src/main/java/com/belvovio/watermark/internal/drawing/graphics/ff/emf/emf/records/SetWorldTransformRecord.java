/*
 * Holds a world-transform drawing record: a bounding rectangle filled in place, a graphics mode,
 * two float scale factors and an array of XForm values. Only the rectangle is allocated up front.
 * The array stays null until setXforms is called.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.XForm;

public final class SetWorldTransformRecord extends DrawingRecord {
    private Rectangle2 bounds = new Rectangle2();
    private int graphicsMode;
    private float exScale;
    private float eyScale;
    private XForm[] xforms;

    public SetWorldTransformRecord(EmfRecord source) {
        super(source);
    }

    public void copyBounds(Rectangle2 rect) {
        rect.copyTo(bounds);
    }

    public int getIGraphicsMode() {
        return graphicsMode;
    }

    public void setIGraphicsMode(int value) {
        graphicsMode = value;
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

    public XForm[] getXforms() {
        return xforms;
    }

    /**
     * Keeps the caller's array by reference without checking it; null and empty arrays are stored
     * as given.
     */
    public void setXforms(XForm[] value) {
        xforms = value;
    }
}
