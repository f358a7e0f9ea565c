package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_SETICMPROFILEW (MS-EMF 2.3.11.16: a colour profile named by Unicode characters; its player reads only its type), record type 113.
 */
public class EmfSetIcmProfileW extends EmfRecord {
    public EmfSetIcmProfileW() {
        setType(113);
    }

    public EmfSetIcmProfileW(EmfRecord source) {
        super(source);
    }
}
