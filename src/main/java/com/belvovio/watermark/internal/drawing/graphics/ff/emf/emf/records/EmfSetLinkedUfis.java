package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_SETLINKEDUFIS (MS-EMF 2.3.11.18: the linked fonts, each a universal font identifier), record type 119.
 */
public class EmfSetLinkedUfis extends EmfRecord {
    /** The identifiers, each its checksum in the high and its index in the low 32 bits. */
    private long[] ufis;

    public EmfSetLinkedUfis() {
        setType(119);
    }

    public EmfSetLinkedUfis(EmfRecord source) {
        super(source);
    }

    public long[] getUfis() {
        return ufis;
    }

    public void setUfis(long[] value) {
        ufis = value;
    }
}
