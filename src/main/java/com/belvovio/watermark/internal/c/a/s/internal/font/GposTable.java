/*
 * Reads the positioning header and hands each of its three lists to ListItem.read, which parses
 * that list from an absolute position in the reader. Each getter calls load() before returning its
 * field, since readContent is the only code here that sets the fields. A direct table reads no
 * header and gets empty lists at offset 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * The glyph positioning table 'GPOS' (OpenType, "GPOS"): its script list, feature list and lookup list, each
 * read from the offset the header gives.
 */
public class GposTable extends FontTableBase
{
    private ScriptList scriptList;
    private FeatureList featureList;
    private LookupList<Visitor> lookupList;

    GposTable(FontData2 owner, TtfFont font)
    {
        super(owner, font);
    }

    GposTable(FontProgram source, long tag, long offset, long length)
    {
        super(source, tag, offset, length);
    }

    public final ScriptList getScriptList()
    {
        load();
        return scriptList;
    }

    public final FeatureList getFeatureList()
    {
        load();
        return featureList;
    }

    public final FeatureList getFeatures()
    {
        return getFeatureList();
    }

    public final LookupList<Visitor> getLookups()
    {
        load();
        return lookupList;
    }

    @Override
    void readContent(BinaryReader reader)
    {
        super.readContent(reader);
        // A direct table has no header in the reader, so empty lists at offset 0 stand in for the
        // parsed ones and the seek below is skipped.
        if (isDirect())
        {
            scriptList = new ScriptList(0L);
            featureList = new FeatureList(0L);
            lookupList = new LookupList<Visitor>(0L, Visitor.class);
            return;
        }
        long tableStart = TypeUtils.toLong(getLength(), 10);
        reader.seek(tableStart);
        // The two 16-bit version words come first and are read and dropped, leaving the reader at
        // the three list offsets.
        reader.readUnsignedShort();
        reader.readUnsignedShort();
        int scriptListOffset = reader.readUnsignedShort();
        int featureListOffset = reader.readUnsignedShort();
        int lookupListOffset = reader.readUnsignedShort();
        // Each list offset counts from the table start: a start of 0x100 and an offset of 0x2A
        // give 0x12A, and the mask keeps the sum in the unsigned 32-bit range.
        scriptList = ListItem.read(new ScriptList((tableStart + scriptListOffset) & 0xFFFFFFFFL), reader);
        featureList = ListItem.read(new FeatureList((tableStart + featureListOffset) & 0xFFFFFFFFL), reader);
        lookupList = ListItem.read(new LookupList<Visitor>((tableStart + lookupListOffset) & 0xFFFFFFFFL, Visitor.class), reader);
    }
}
