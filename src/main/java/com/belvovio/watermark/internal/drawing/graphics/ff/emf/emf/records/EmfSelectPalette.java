package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_SELECTPALETTE (MS-EMF 2.3.8.6: selects a palette), record type 48.
 */
public class EmfSelectPalette extends EmfRecord {
    /** The object table index. */
    private int ihPal;

    public EmfSelectPalette() {
        setType(48);
    }

    public EmfSelectPalette(EmfRecord source) {
        super(source);
    }

    public int getIhPal() {
        return ihPal;
    }

    public void setIhPal(int value) {
        ihPal = value;
    }
}
