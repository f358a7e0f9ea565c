package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.EnumBase;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * An 8-byte record header. The first 32-bit word packs version in bits 0-3, instance in bits 4-15
 * and type in bits 16-31. The second word is the body length, excluding the header.
 */
public class RecordHeader {

    private byte version;
    private short instance;
    private int type;
    private int length;
    // Stream offset at which the header was read
    private long position;

    RecordHeader() {

    }

    @Override
    public String toString() {
        return StringHelper.format("RecordHeader, Type:0x{0:X} [{1}], Version:{2}, Instance:{3}, Length:0x{4:X}",
                TypeUtils.box(type), EnumBase.getName(FormatType41.class, type),
                version, instance, length);
    }

    public RecordHeader(BinaryReader reader) {
        readFields(reader);
    }

    void readFields(BinaryReader reader) {
        this.position = reader.getBaseStream().getPosition();
        // For example, 0x03EA000F gives version 0xF (a container), instance 0 and type 0x03EA,
        // which is 1002.
        int ver = reader.readInt32();
        this.version = (byte) (ver & 0xF);
        this.instance = (short) ((ver & 0xFFF0) >> 4);
        // Masking with a long keeps the result in 0..65535 even when the word's top bit is set.
        // Types such as 61457 (0xF011) depend on that.
        this.type = (int) ((ver & 0xFFFF0000L) >> 16);
        // Lengths of 2^31 or more wrap to negative ints.
        this.length = (int) ((reader.readUInt32()) & (0xFFFFFFFFL));
    }

    /**
     * Inverse of readFields. Version must stay within 0..15 and instance within 0..0xFFF, or their
     * bits spill into the neighbouring fields.
     */
    void writeFields(BinaryWriter writer) {
        int v = 0;
        v |= ((version & 0xff));
        v |= ((instance << 4));
        v |= ((((type) & 0xffff) << 16));
        writer.writeInt(v);
        writer.writeInt(this.length);
    }

    /**
     * Returns true if the record has more nested records.
     */
    public boolean isContainer() {
        // Version 0xF is the only value treated as a container.
        return (version == 0x0F);
    }

    /**
     * Sets the version number of the record.
     */
    public void setVersion(byte value) {
        this.version = value;
    }

    /**
     * Returns the instance data of the record.
     */
    public short getInstance() {
        return this.instance;
    }

    /**
     * Sets the instance data of the record.
     */
    /**
     * Sets the instance (= setInstance), as the binary text style writer sets a master text style
     * atom's text type (MS-PPT 2.9.35 TextMasterStyleAtom: rh.recInstance).
     */
    public void setDefaultLevelValue(short value) {
        setInstance(value);
    }

    public void setInstance(short value) {
        this.instance = value;
    }

    /**
     * Returns the record type.
     */
    public int getRecordType() {

        return CoreUtils.intToUnsignedInt(this.type);
    }

    /**
     * The record type (= {@link #getRecordType()}), as the text and shape readers name it.
     */
    public int getType() {
        return getRecordType();
    }

    /**
     * Sets the record type.
     */
    public void setType(int value) {
        this.type = value;
    }

    /**
     * Sets the record type (as setType).
     */
    public void setRecordType(int value) {
        this.type = value;
    }

    /**
     * Sets the instance data of the record (as setInstance), under the name that some record
     * classes use.
     */
    public void setOptions(short value) {
        this.instance = value;
    }

    /**
     * Sets the record type (as setType), under the name that some record classes use.
     */
    public void setAttributeKey(int value) {
        this.type = value;
    }

    /**
     * Returns the length of the rest of the record (without a header)
     */
    public int getLength() {
        return this.length;
    }

    /**
     * Sets the length of the rest of the record.
     */
    public void setLength(int value) {
        this.length = value;
    }

    /**
     * Sets the version number of the record (as setVersion), under the names that some record
     * classes use.
     */
    public void setAttributeVersion(byte value) {
        this.version = value;
    }

    public void setRecordVersion(byte value) {
        this.version = value;
    }

    /**
     * Sets the instance data of the record (as setInstance), under the name that some record
     * classes use.
     */
    public void setRecordInstance(short value) {
        this.instance = value;
    }

}
