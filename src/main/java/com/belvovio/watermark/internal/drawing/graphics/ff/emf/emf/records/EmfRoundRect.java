/*
 * Carries one EMR_ROUNDRECT record as two fields that are set apart: the bounding box and the size
 * of the corner ellipse. The constructor without arguments fixes type 44, and neither field is
 * checked against the other.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_ROUNDRECT (MS-EMF 2.3.5.35: a rectangle with rounded corners), record type 44.
 */
public class EmfRoundRect extends EmfRecord {
    /** The rectangle. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.RectL box;
    /** The width and height of the corner ellipse. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.SizeL corner;

    public EmfRoundRect() {
        setType(44);
    }

    public EmfRoundRect(EmfRecord source) {
        super(source);
    }

    public com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.RectL getBox() {
        return box;
    }

    public void setBox(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.RectL value) {
        box = value;
    }

    public com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.SizeL getCorner() {
        return corner;
    }

    /**
     * The size is the whole corner ellipse, so a corner of 20 by 10 rounds each corner with a
     * radius of 10 across and 5 down.
     */
    public void setCorner(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.SizeL value) {
        corner = value;
    }
}
