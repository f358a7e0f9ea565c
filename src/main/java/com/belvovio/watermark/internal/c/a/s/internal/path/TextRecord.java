/*
 * Container record of type 12052 that holds one StringAtom plus an id exposed through AddressList.
 * read, write and getRecordSize all delegate to the atom, so the record's body is exactly the
 * atom.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.util.TypeUtils;

public class TextRecord extends ContainerBase implements AddressList {
    private StringAtom text;

    public StringAtom getText() {
        return this.text;
    }

    private long id;

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public void setId(long value) {
        this.id = value;
    }

    /**
     * Used for reading: sets only the record type and leaves text null. read must therefore run
     * before write or getRecordSize, both of which dereference the text.
     */
    TextRecord() {
        this.getHeader().setRecordType(TypeUtils.castToInt32(12052, 9));
    }

    /**
     * Sets instance 0 and version 15 along with the type, then wraps the string in a new
     * StringAtom.
     */
    public TextRecord(String value) {
        this.getHeader().setRecordType(12052);
        this.getHeader().setRecordInstance((short) 0);
        this.getHeader().setRecordVersion((byte) 15);
        this.text = new StringAtom(value);
    }

    /**
     * Reads one record through RecordFactory and casts it. If the next record is of another class,
     * the cast throws ClassCastException.
     */
    static TextRecord read(Stream stream) {
        TextRecord result = null;
        result = (TextRecord) RecordFactory.readRecord(new BinaryReader(stream), null);
        return result;
    }

    @Override
    protected void read(BinaryReader reader) {
        this.text = StringAtom.read(reader.getBaseStream());
    }

    @Override
    public void write(BinaryWriter writer) {
        this.text.write(writer);
    }

    @Override
    public int getRecordSize() {
        return this.text.getSize();
    }
}
