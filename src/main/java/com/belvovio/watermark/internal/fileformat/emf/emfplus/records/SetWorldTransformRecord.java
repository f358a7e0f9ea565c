package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

/**
 * An EMF+ world-transform record that its reader takes with no body.
 */
public class SetWorldTransformRecord extends EmfPlusRecord {

    public SetWorldTransformRecord(EmfPlusRecord source) {
        super(source);
    }
}
