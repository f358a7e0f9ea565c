package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

/**
 * An EMF+ record (MS-EMFPLUS 2.3): the header every record starts with, a 16-bit Type, 16-bit
 * Flags whose meaning depends on the type, a 32-bit Size of the whole record (a multiple of 4) and
 * a 32-bit DataSize of the data that follows the 12-byte header. Typed records are built from the
 * generic record read from the stream and keep its header.
 */
public class EmfPlusRecord {
    private short type;
    private short flags;
    private int size;
    private int dataSize;

    public EmfPlusRecord() {
    }

    public EmfPlusRecord(EmfPlusRecord source) {
        this.type = source.type;
        this.flags = source.flags;
        this.size = source.size;
        this.dataSize = source.dataSize;
    }

    /** The record type (MS-EMFPLUS 2.1.1.1). */
    public short getType() {
        return type;
    }

    public void setType(short value) {
        type = value;
    }

    public short getFlags() {
        return flags;
    }

    public void setFlags(short value) {
        flags = value;
    }

    /** The size of the record in bytes, header included. */
    public int getSize() {
        return size;
    }

    public void setSize(int value) {
        size = value;
    }

    /** The size of the record data in bytes, the header left out. */
    public int getDataSize() {
        return dataSize;
    }

    public void setDataSize(int value) {
        dataSize = value;
    }

    /** Whether bit number bit (0 the least significant) of the flags is set. */
    public boolean isFlagSet(int bit) {
        return ((flags >> bit) & 1) != 0;
    }

    /** The low byte of the flags: the object ID of the records that use one. */
    public byte getFlagsLowByte() {
        return (byte) (flags & 0xFF);
    }
}
