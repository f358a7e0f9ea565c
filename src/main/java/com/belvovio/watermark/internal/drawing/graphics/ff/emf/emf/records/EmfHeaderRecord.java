/*
 * Wraps a metafile header record: the parsed EmfHeader, the raw header bytes, the raw description
 * bytes and the decoded description string. It can be built from a generic record, created new
 * with type 1, or copied from another header record.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.EmfHeader;

public class EmfHeaderRecord extends EmfRecord {
    private EmfHeader header;
    private byte[] headerRecordBuffer;
    private byte[] descriptionBuffer;
    private String description;

    public EmfHeaderRecord(EmfRecord source) {
        super(source);
    }

    /**
     * A new record starts with type 1 and with no header, buffers or description.
     */
    public EmfHeaderRecord() {
        super();
        setType(1);
    }

    /**
     * super(source) must run first. The four setters then assign the source's own references, so
     * both records share the same EmfHeader and byte arrays, and a change made through either
     * shows in both.
     */
    public EmfHeaderRecord(EmfHeaderRecord source) {
        super(source);
        setEmfDescription(source.getEmfDescription());
        setEmfDescriptionBuffer(source.getEmfDescriptionBuffer());
        setHeader(source.getHeader());
        setEmfHeaderRecordBuffer(source.getEmfHeaderRecordBuffer());
    }

    public EmfHeader getHeader() {
        return header;
    }

    /** The header object the record holds, as getHeader. */
    public EmfHeader getEmfHeader() {
        return getHeader();
    }

    public void setHeader(EmfHeader value) {
        header = value;
    }

    public byte[] getEmfHeaderRecordBuffer() {
        return headerRecordBuffer;
    }

    public void setEmfHeaderRecordBuffer(byte[] value) {
        headerRecordBuffer = value;
    }

    public byte[] getEmfDescriptionBuffer() {
        return descriptionBuffer;
    }

    public void setEmfDescriptionBuffer(byte[] value) {
        descriptionBuffer = value;
    }

    public String getEmfDescription() {
        return description;
    }

    public void setEmfDescription(String value) {
        description = value;
    }
}
