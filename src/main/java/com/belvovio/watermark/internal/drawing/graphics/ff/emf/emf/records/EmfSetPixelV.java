/*
 * Holds the data of a set-pixel record, a position and a colour, in plain fields that the setters
 * fill and the getters return unchanged; nothing is checked or derived.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_SETPIXELV (MS-EMF 2.3.5.36: sets a pixel), record type 15.
 */
public class EmfSetPixelV extends EmfRecord {
    /** The pixel. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL position;
    /** The colour as ARGB. */
    private int argb32Color;

    /**
     * Stamps type 15; the position stays null and the colour 0 until they are set.
     */
    public EmfSetPixelV() {
        setType(15);
    }

    public EmfSetPixelV(EmfRecord source) {
        super(source);
    }

    public com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL getPosition() {
        return position;
    }

    public void setPosition(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL value) {
        position = value;
    }

    public int getArgb32Color() {
        return argb32Color;
    }

    public void setArgb32Color(int value) {
        argb32Color = value;
    }
}
