package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_SETPALETTEENTRIES (MS-EMF 2.3.8.8: sets entries of a palette), record type 50.
 */
public class EmfSetPaletteEntries extends EmfRecord {
    /** The object table index. */
    private int ihPal;
    /** The first entry. */
    private int start;
    /** The number of entries. */
    private int numberofEntries;
    /** The entries as ARGB. */
    private int[] argb32PalEntries;

    public EmfSetPaletteEntries() {
        setType(50);
    }

    public EmfSetPaletteEntries(EmfRecord source) {
        super(source);
    }

    public int getIhPal() {
        return ihPal;
    }

    public void setIhPal(int value) {
        ihPal = value;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int value) {
        start = value;
    }

    public int getNumberofEntries() {
        return numberofEntries;
    }

    public void setNumberofEntries(int value) {
        numberofEntries = value;
    }

    public int[] getArgb32PalEntries() {
        return argb32PalEntries;
    }

    public void setArgb32PalEntries(int[] value) {
        argb32PalEntries = value;
    }
}
