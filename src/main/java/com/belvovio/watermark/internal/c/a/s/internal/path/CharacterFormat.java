package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * The OfficeArtSecondaryFOPT record (MS-ODRAW 2.2.10, type 61729, 0xF121): a shape's secondary
 * property table, laid out as the primary one (recVer 3, the property count in recInstance).
 */
public class CharacterFormat extends PrimitiveBase {
    public CharacterFormat() {
        super(61729);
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
