package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_FRAMERGN (MS-EMF 2.3.5.11: a border around a region), record type 72.
 */
public class EmfFrameRgn extends EmfRecord {
    /** The object table index of the brush. */
    private int ihBrush;
    /** The width of the vertical strokes. */
    private int width;
    /** The height of the horizontal strokes. */
    private int height;
    /** The region. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.emf.emf.objects.EmfRegion region;

    public EmfFrameRgn() {
        setType(72);
    }

    public EmfFrameRgn(EmfRecord source) {
        super(source);
    }

    public int getIhBrush() {
        return ihBrush;
    }

    public void setIhBrush(int value) {
        ihBrush = value;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    public com.belvovio.watermark.internal.common.graphics.imaging.formats.emf.emf.objects.EmfRegion getRegion() {
        return region;
    }

    public void setRegion(com.belvovio.watermark.internal.common.graphics.imaging.formats.emf.emf.objects.EmfRegion value) {
        region = value;
    }
}
