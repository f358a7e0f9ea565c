/*
 * Holds an EMR_DELETEOBJECT record: the table index of the object to release, set and read through
 * the accessors.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_DELETEOBJECT (MS-EMF 2.3.8.3: deletes an object), record type 40.
 */
public class EmfDeleteObject extends EmfRecord {
    /** The object table index. */
    private int objectHandle;

    public EmfDeleteObject() {
        setType(40);
    }

    public EmfDeleteObject(EmfRecord source) {
        super(source);
    }

    public int getObjectHandle() {
        return objectHandle;
    }

    /**
     * Any int is stored unchanged; 0 is also the value before any call.
     */
    public void setObjectHandle(int value) {
        objectHandle = value;
    }
}
