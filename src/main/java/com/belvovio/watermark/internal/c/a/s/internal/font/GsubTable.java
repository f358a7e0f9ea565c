/*
 * Reads the substitution header and parses its script, feature and lookup lists through
 * ListItem.read, each at the table start plus the offset the header gives. The getters run load()
 * first and then return a field, because the fields are only set in readContent. For a direct
 * table no header is read and the three lists are empty ones at offset 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * The glyph substitution table 'GSUB' (OpenType, "GSUB"): its script list, feature list and lookup list, each
 * read from the offset the header gives.
 */
public class GsubTable extends FontTableBase
{
    private ScriptList scriptList;
    private FeatureList featureList;
    private LookupList<LookupRecord> lookupList;

    GsubTable(FontData2 owner, TtfFont font)
    {
        super(owner, font);
    }

    GsubTable(FontProgram source, long tag, long offset, long length)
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

    public final LookupList<LookupRecord> getLookups()
    {
        load();
        return lookupList;
    }

    @Override
    void readContent(BinaryReader reader)
    {
        super.readContent(reader);
        // With no header to read, empty lists at offset 0 take the place of the parsed ones and
        // the seek is skipped.
        if (isDirect())
        {
            scriptList = new ScriptList(0L);
            featureList = new FeatureList(0L);
            lookupList = new LookupList<LookupRecord>(0L, LookupRecord.class);
            return;
        }
        long tableStart = TypeUtils.toLong(getLength(), 10);
        reader.seek(tableStart);
        // The major and minor version words are skipped so the next three reads are the list
        // offsets.
        reader.readUnsignedShort();
        reader.readUnsignedShort();
        int scriptListOffset = reader.readUnsignedShort();
        int featureListOffset = reader.readUnsignedShort();
        int lookupListOffset = reader.readUnsignedShort();
        // Offsets are 16-bit and relative to the table start; the sum is masked to an unsigned
        // 32-bit position before the list reads from it.
        scriptList = ListItem.read(new ScriptList((tableStart + scriptListOffset) & 0xFFFFFFFFL), reader);
        featureList = ListItem.read(new FeatureList((tableStart + featureListOffset) & 0xFFFFFFFFL), reader);
        // The lookup list is built for LookupRecord entries, while the positioning table builds
        // its lookup list for Visitor entries.
        lookupList = ListItem.read(new LookupList<LookupRecord>((tableStart + lookupListOffset) & 0xFFFFFFFFL, LookupRecord.class), reader);
    }
}
