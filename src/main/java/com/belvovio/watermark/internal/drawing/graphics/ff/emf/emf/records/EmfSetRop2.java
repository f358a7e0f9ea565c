package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_SETROP2 (MS-EMF 2.3.11.23: the foreground mix mode (binary raster operation)), record type 20.
 */
public class EmfSetRop2 extends EmfRecord {
    /** The mode. */
    private int rop2Mode;

    public EmfSetRop2() {
        setType(20);
    }

    public EmfSetRop2(EmfRecord source) {
        super(source);
    }

    public int getRop2Mode() {
        return rop2Mode;
    }

    public void setRop2Mode(int value) {
        rop2Mode = value;
    }
}
