package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_SETCOLORSPACE (MS-EMF 2.3.8.7: selects a colour space), record type 100.
 */
public class EmfSetColorSpace extends EmfRecord {
    /** The object table index. */
    private int ihCS;

    public EmfSetColorSpace() {
        setType(100);
    }

    public EmfSetColorSpace(EmfRecord source) {
        super(source);
    }

    public int getIhCS() {
        return ihCS;
    }

    public void setIhCS(int value) {
        ihCS = value;
    }
}
