/*
 * Holds a comment record's payload as one byte array next to the header copied from the generic
 * record.
 */
package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

/**
 * EmfPlusComment (MS-EMFPLUS 2.3.2.1): private data of the application.
 */
public class EmfPlusCommentRecord extends EmfPlusRecord {
    private byte[] privateData;

    public EmfPlusCommentRecord(EmfPlusRecord source) {
        super(source);
    }

    public byte[] getPrivateData() {
        return this.privateData;
    }

    /**
     * The array is stored and returned as given, not copied.
     */
    public void setPrivateData(byte[] value) {
        this.privateData = value;
    }
}
