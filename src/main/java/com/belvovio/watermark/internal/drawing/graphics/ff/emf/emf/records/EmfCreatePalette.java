/*
 * Holds an EMR_CREATEPALETTE record as a table index plus a PaletteObject, filled and read only
 * through its accessors, with no checks on either field.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_CREATEPALETTE (MS-EMF 2.3.7.6: a logical palette at an object table index), record type 49.
 */
public class EmfCreatePalette extends EmfRecord {
    /** The object table index. */
    private int ihPal;
    /** The palette. */
    private com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.PaletteObject logPalette;

    public EmfCreatePalette() {
        setType(49);
    }

    public EmfCreatePalette(EmfRecord source) {
        super(source);
    }

    public int getIhPal() {
        return ihPal;
    }

    public void setIhPal(int value) {
        ihPal = value;
    }

    public com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.PaletteObject getLogPalette() {
        return logPalette;
    }

    /**
     * Keeps the caller's PaletteObject reference rather than a copy, so later changes to that
     * object show through getLogPalette; null is accepted.
     */
    public void setLogPalette(com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.PaletteObject value) {
        logPalette = value;
    }
}
