package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_RESTOREDC (MS-EMF 2.3.11.6: restores a saved state), record type 34.
 */
public class EmfRestoreDc extends EmfRecord {
    /** The saved state, relative to the current one when negative. */
    private int savedDc;

    public EmfRestoreDc() {
        setType(34);
    }

    public EmfRestoreDc(EmfRecord source) {
        super(source);
    }

    public int getSavedDc() {
        return savedDc;
    }

    public void setSavedDc(int value) {
        savedDc = value;
    }
}
