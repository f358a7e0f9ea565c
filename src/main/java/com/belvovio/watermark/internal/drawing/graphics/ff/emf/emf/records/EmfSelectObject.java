package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_SELECTOBJECT (MS-EMF 2.3.8.5: selects an object), record type 37.
 */
public class EmfSelectObject extends EmfRecord {
    /** The object table index, or a stock object with the high bit set. */
    private int objectHandle;

    public EmfSelectObject() {
        setType(37);
    }

    public EmfSelectObject(EmfRecord source) {
        super(source);
    }

    public int getObjectHandle() {
        return objectHandle;
    }

    public void setObjectHandle(int value) {
        objectHandle = value;
    }
}
