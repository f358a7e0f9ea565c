/*
 * Holds one connector rule: which shapes a connector joins, and through which connection sites. It
 * is read from and written back as a fixed 24-byte body. The id setters take boxed Longs, so null
 * clears an id to 0, and each id is masked to its unsigned 32-bit value; the site values are kept
 * as signed ints.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * The OfficeArtFConnectorRule record (MS-ODRAW 2.2.36, type 61458, 0xF012, recVer 1): the rule id,
 * the shapes at the start (spidA) and the end (spidB) of the connector, the connector (spidC), and
 * the connection sites on the start and end shapes (cptiA, cptiB), unsigned 32-bit integers.
 */
public class Record61458 extends PrimitiveBase {
    public Record61458() {
        super(61458);
    }

    private long ruleId;
    private long startShapeId;
    private long endShapeId;
    private long connectorId;
    private int startSite;
    private int endSite;

    public void setRuleId(long value) {
        this.ruleId = value & 0xFFFFFFFFL;
    }

    public long getStartShapeId() {
        return this.startShapeId;
    }

    public void setStartShapeId(Long value) {
        // Masking keeps only the low 32 bits, so 0x100000005 is stored as 5.
        this.startShapeId = value == null ? 0 : value.longValue() & 0xFFFFFFFFL;
    }

    public long getEndShapeId() {
        return this.endShapeId;
    }

    public void setEndShapeId(Long value) {
        this.endShapeId = value == null ? 0 : value.longValue() & 0xFFFFFFFFL;
    }

    public long getConnectorId() {
        return this.connectorId;
    }

    public void setConnectorId(Long value) {
        this.connectorId = value == null ? 0 : value.longValue() & 0xFFFFFFFFL;
    }

    public int getStartSite() {
        return this.startSite;
    }

    public void setStartSite(int value) {
        this.startSite = value;
    }

    public int getEndSite() {
        return this.endSite;
    }

    public void setEndSite(int value) {
        this.endSite = value;
    }

    @Override
    protected void readFields(BinaryReader reader) {
        int length = getHeader().getLength();
        // A body under 24 bytes is skipped whole and the fields keep their values; on a longer
        // body the extra bytes are skipped, so the reader ends at the record's end.
        if (length >= 24) {
            this.ruleId = reader.readUInt32();
            this.startShapeId = reader.readUInt32();
            this.endShapeId = reader.readUInt32();
            this.connectorId = reader.readUInt32();
            this.startSite = reader.readInt32();
            this.endSite = reader.readInt32();
            reader.skipBytes(length - 24);
        } else {
            reader.skipBytes(length);
        }
    }

    @Override
    public void writeTo(BinaryWriter writer) {
        writer.writeUInt32(this.ruleId);
        writer.writeUInt32(this.startShapeId);
        writer.writeUInt32(this.endShapeId);
        writer.writeUInt32(this.connectorId);
        // Sites are written signed, as the same four bytes readFields took in with readInt32.
        writer.writeInt(this.startSite);
        writer.writeInt(this.endSite);
    }

    @Override
    public int getSize() {
        // Computing the size also sets recVer to 1, so the header carries that version whenever
        // the size is taken before writing.
        getHeader().setVersion((byte) 1);
        return 24;
    }
}
