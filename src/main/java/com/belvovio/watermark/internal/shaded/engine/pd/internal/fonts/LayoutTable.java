/*
 * Base for layout tables that share one header: a Fixed version, then three 16-bit offsets,
 * relative to the table start, to the script list, the feature list and the lookup list. readTable
 * loads the first two lists itself, leaves the lookup list to each subclass's readLookupList, and
 * then runs the base class read. loaded becomes true only when all of these steps complete.
 */
package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

import com.belvovio.watermark.internal.c.a.s.internal.font.UnsupportedFormatException;
import com.belvovio.watermark.internal.util.TypeConverter;

public abstract class LayoutTable extends FormatType25
{
    protected float version;
    protected FormatType29 scriptList;
    protected FeatureListTable featureList;
    protected boolean loaded = false;

    LayoutTable(FontStream stream, long length, long offset, long globalSubrOffset)
    {
        super(stream, length, offset, globalSubrOffset);
    }

    public FormatType29 getScriptList()
    {
        return scriptList;
    }

    public FeatureListTable getFeatureList()
    {
        return featureList;
    }

    public boolean isLoaded(){return loaded;}



    @Override
    void readTable(Node2 reader)
    {
        reader.seek(TypeConverter.toUInt32(Long.valueOf(this.getTableOffset()), 10));
        try
        {
            this.version = reader.readFixed();
            int scriptListOffset = reader.readUInt16();
            int featureListOffset = reader.readUInt16();
            int lookupListOffset = reader.readUInt16();

            // The absolute position is the table offset plus the relative value, e.g. 1000 + 10 =
            // 1010.
            this.scriptList = OffsetTable.load(new FormatType29(
                            TypeConverter.toUInt32(Long.valueOf(TypeConverter.toInt64(Long.valueOf(this.getTableOffset()), 10) + TypeConverter.toInt64(Integer.valueOf(scriptListOffset), 8)),
                                    10)),
                    reader, FormatType29.class);

            this.featureList = OffsetTable.load(new FeatureListTable(
                            TypeConverter.toUInt32(Long.valueOf(TypeConverter.toInt64(Long.valueOf(this.getTableOffset()), 10) + TypeConverter.toInt64(Integer.valueOf(featureListOffset), 8)),
                                    10)),
                    reader, FeatureListTable.class);

            // Subclasses read their lookup list here, after both other lists and before the base
            // class read.
            this.readLookupList(lookupListOffset, reader);

            super.readTable(reader);

            // Reached only when every read above succeeded. On a DefaultTypeList or
            // UnsupportedFormatException, loaded stays false, while any list read before the
            // failure stays set. Other runtime exceptions propagate.
            loaded = true;
        }
        catch(DefaultTypeList defAttribute)
        {
            // the table stays unloaded
        }
        catch (UnsupportedFormatException sto)
        {
            // the table stays unloaded
        }
        catch (RuntimeException ex)
        {
            throw ex;
        }

    }

    abstract void readLookupList(int lookupListOffset, Node2 reader);
}
