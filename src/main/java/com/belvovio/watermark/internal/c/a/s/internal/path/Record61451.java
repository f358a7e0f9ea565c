package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * The OfficeArtFOPT record (MS-ODRAW 2.2.9, type 61451, 0xF00B): a shape's primary property table,
 * recVer 3, the property count in recInstance, the fixed parts of the properties followed by the
 * complex data.
 */
public class Record61451 extends PrimitiveBase {
    public Record61451() {
        super(61451);
    }

    private final PathSegmentCollection properties = new PathSegmentCollection();

    /**
     * The properties of the table, by property id.
     */
    public PathSegmentCollection getProperties() {
        return this.properties;
    }

    /**
     * The number of properties, which the record instance holds.
     */
    public int getOptionCount() {
        return this.properties.getCount();
    }

    @Override
    protected void readFields(BinaryReader reader) {
        this.properties.readSegments(reader, 0, getHeader().getInstance() & 0xFFFF);
    }

    @Override
    public void writeTo(BinaryWriter writer) {
        this.properties.writeSegments(writer);
    }

    @Override
    public int getSize() {
        getHeader().setVersion((byte) 3);
        getHeader().setInstance((short) this.properties.getCount());
        return this.properties.getTotalSize();
    }
}
