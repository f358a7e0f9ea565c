package com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects;

/**
 * Base of the WMF records (MS-WMF 2.3) that the record handlers read and write and the record
 * renderers play.
 */
public abstract class Pen extends com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfRecord implements com.belvovio.watermark.internal.c.a.i.ff.wmf.objects.M {
    private int recordType = -1;
    private byte[] parameters;

    /**
     * The RecordFunction (MS-WMF 2.1.1.1) read from the record's header, or -1 when the record was
     * not read from a stream.
     */
    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int value) {
        recordType = value;
    }

    /**
     * The record's parameter bytes as read, for a record whose handler reads no fields of its own.
     */
    public byte[] getParameters() {
        return parameters;
    }

    public void setParameters(byte[] value) {
        parameters = value;
    }
}
