package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_CREATECOLORSPACEW (MS-EMF 2.3.7.3: a logical colour space with a Unicode profile name at an object table index), record type 122.
 */
public class EmfCreateColorSpaceW extends EmfRecord {
    /** The object table index. */
    private int ihCS;
    /** The LogColorSpaceW structure as stored. */
    private byte[] logColorSpaceW;

    public EmfCreateColorSpaceW() {
        setType(122);
    }

    public EmfCreateColorSpaceW(EmfRecord source) {
        super(source);
    }

    public int getIhCS() {
        return ihCS;
    }

    public void setIhCS(int value) {
        ihCS = value;
    }

    public byte[] getLogColorSpaceW() {
        return logColorSpaceW;
    }

    public void setLogColorSpaceW(byte[] value) {
        logColorSpaceW = value;
    }
}
