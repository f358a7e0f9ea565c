package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * A record of the PowerPoint binary format (MS-PPT 2.3.1): an 8-byte header (version, instance,
 * type, body length) and a body that each record class reads and writes itself. RecordFactory reads
 * the header, picks the class, sets the parent and calls readBody.
 *
 * Record classes name the body members in several ways: the body is read by the first of
 * readFields, read and readRecord that a class overrides, written by the first of writeTo, write,
 * writeRecord and writeFields, and sized by getSize or getRecordSize. A class that overrides none keeps no body: it skips the
 * bytes on reading.
 */
public abstract class MetafileRecord extends Node2 {

    private RecordHeader header = new RecordHeader();

    private MetafileRecord parent;

    public RecordHeader getHeader() {
        return this.header;
    }

    /**
     * The record header, under the name that some record classes use.
     */
    public RecordHeader getAttributes() {
        return this.header;
    }

    /**
     * The record header (= {@link #getHeader()}).
     */
    public RecordHeader getRecordHeader() {
        return this.header;
    }

    public int getRecordType() {
        return this.header.getRecordType();
    }

    public MetafileRecord getParent() {
        return this.parent;
    }

    public void setParent(MetafileRecord parent) {
        this.parent = parent;
    }

    /**
     * Takes the header just read and reads the body that follows it.
     */
    public void readBody(BinaryReader reader, RecordHeader header) {
        this.header = header;
        readFields(reader);
    }

    protected void readFields(BinaryReader reader) {
        read(reader);
    }

    protected void read(BinaryReader reader) {
        readRecord(reader);
    }

    protected void readRecord(BinaryReader reader) {
        reader.skipBytes(this.header.getLength());
    }

    public void writeTo(BinaryWriter writer) {
        write(writer);
    }

    public void write(BinaryWriter writer) {
        writeRecord(writer);
    }

    protected void writeRecord(BinaryWriter writer) {
        writeFields(writer);
    }

    public void writeFields(BinaryWriter writer) {
    }

    /**
     * The body length in bytes, without the header.
     */
    public int getSize() {
        return getRecordSize();
    }

    public int getRecordSize() {
        return 0;
    }
}
