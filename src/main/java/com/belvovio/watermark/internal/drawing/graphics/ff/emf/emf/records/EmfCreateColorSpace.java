package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_CREATECOLORSPACE (MS-EMF 2.3.7.2: a logical colour space at an object table index), record type 99.
 */
public class EmfCreateColorSpace extends EmfRecord {
    /** The object table index. */
    private int ihCS;
    /** The LogColorSpace structure as stored. */
    private byte[] logColorSpace;

    public EmfCreateColorSpace() {
        setType(99);
    }

    public EmfCreateColorSpace(EmfRecord source) {
        super(source);
    }

    public int getIhCS() {
        return ihCS;
    }

    public void setIhCS(int value) {
        ihCS = value;
    }

    public byte[] getLogColorSpace() {
        return logColorSpace;
    }

    public void setLogColorSpace(byte[] value) {
        logColorSpace = value;
    }
}
