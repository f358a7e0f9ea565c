package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_SETICMMODE (MS-EMF 2.3.11.14: the image colour management mode (1 off, 2 on, 3 query, 4 done outside)), record type 98.
 */
public class EmfSetIcmMode extends EmfRecord {
    /** The mode. */
    private int icmMode;

    public EmfSetIcmMode() {
        setType(98);
    }

    public EmfSetIcmMode(EmfRecord source) {
        super(source);
    }

    public int getIcmMode() {
        return icmMode;
    }

    public void setIcmMode(int value) {
        icmMode = value;
    }
}
