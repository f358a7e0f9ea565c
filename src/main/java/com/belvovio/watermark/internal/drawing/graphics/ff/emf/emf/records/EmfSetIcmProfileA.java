package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_SETICMPROFILEA (MS-EMF 2.3.11.15: a colour profile named by 8-bit characters; its player reads only its type), record type 112.
 */
public class EmfSetIcmProfileA extends EmfRecord {
    public EmfSetIcmProfileA() {
        setType(112);
    }

    public EmfSetIcmProfileA(EmfRecord source) {
        super(source);
    }
}
