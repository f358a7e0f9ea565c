package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_EOF (MS-EMF 2.3.4.1: the end of the metafile, with the palette entries it carries), record type 14.
 */
public class EmfEof extends EmfRecord {
    /** The palette entries as ARGB. */
    private int[] paletteArgb32Entries;

    public EmfEof() {
        setType(14);
    }

    public EmfEof(EmfRecord source) {
        super(source);
    }

    public int[] getPaletteArgb32Entries() {
        return paletteArgb32Entries;
    }

    public void setPaletteArgb32Entries(int[] value) {
        paletteArgb32Entries = value;
    }
}
