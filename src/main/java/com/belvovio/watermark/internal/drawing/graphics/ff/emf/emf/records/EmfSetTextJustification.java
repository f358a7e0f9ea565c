package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_SETTEXTJUSTIFICATION (MS-EMF 2.3.11.27: the justification of text; its player reads only its type), record type 120.
 */
public class EmfSetTextJustification extends EmfRecord {
    public EmfSetTextJustification() {
        setType(120);
    }

    public EmfSetTextJustification(EmfRecord source) {
        super(source);
    }
}
