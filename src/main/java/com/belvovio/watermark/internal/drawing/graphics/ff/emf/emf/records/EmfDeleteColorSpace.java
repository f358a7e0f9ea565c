package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_DELETECOLORSPACE (MS-EMF 2.3.8.3: deletes a colour space), record type 101.
 */
public class EmfDeleteColorSpace extends EmfRecord {
    /** The object table index. */
    private int ihCS;

    public EmfDeleteColorSpace() {
        setType(101);
    }

    public EmfDeleteColorSpace(EmfRecord source) {
        super(source);
    }

    public int getIhCS() {
        return ihCS;
    }

    public void setIhCS(int value) {
        ihCS = value;
    }
}
