package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * The tables of one TrueType or OpenType font (OpenType, "Font Tables"), by the table each one
 * holds. Two sets of names reach the same tables: one after the table's tag (getHead, getMaxp,
 * getHmtx), the other after the table's class (getMetricsTable, getMaxpTable, getRuleSetTable).
 * A table that the font lacks gives null.
 */
public class FontData2
{
    private ResizableList<FontTableBase> tables = new ResizableList<FontTableBase>();
    private TableDirectory header;

    /**
     * The tags of the tables a font can be written with.
     */
    final com.belvovio.watermark.internal.sorted.Collections.Generic.ArrayList2 tableTags = new com.belvovio.watermark.internal.sorted.Collections.Generic.ArrayList2();

    {
        for (String tag : new String[] { "cmap", "cvt", "fpgm", "glyf", "head", "hhea", "hmtx", "loca", "maxp", "name", "OS/2", "post", "prep" })
        {
            tableTags.addItem(tag);
        }
    }

    FontData2()
    {
    }

    public static FontData2 create()
    {
        return new FontData2();
    }

    /**
     * A table set that starts with the tables of another one.
     */
    public static FontData2 create(FontData2 source)
    {
        FontData2 result = new FontData2();
        if (source != null)
        {
            result.header = source.header;
            for (int i = 0; i < source.tables.size(); i++)
            {
                result.tables.addItem(source.tables.get_Item(i));
            }
        }
        return result;
    }

    /**
     * Adds a table; it replaces a table of the same class.
     */
    public final void add(FontTableBase table)
    {
        for (int i = 0; i < tables.size(); i++)
        {
            if (tables.get_Item(i).getClass() == table.getClass())
            {
                tables.set_Item(i, table);
                return;
            }
        }
        tables.addItem(table);
    }

    public final void addEntry(FontTableBase table)
    {
        add(table);
    }

    private <T extends FontTableBase> T find(Class<T> type)
    {
        for (int i = 0; i < tables.size(); i++)
        {
            FontTableBase table = tables.get_Item(i);
            if (type.isInstance(table))
            {
                return type.cast(table);
            }
        }
        return null;
    }

    public final FontData2 getTables()
    {
        return this;
    }

    public final TableDirectory getHeader()
    {
        return header;
    }

    public final void setHeader(TableDirectory value)
    {
        header = value;
    }

    // head
    public final MetricsTable getMetricsTable()
    {
        return find(MetricsTable.class);
    }

    public final MetricsTable getHead()
    {
        return getMetricsTable();
    }

    public final MetricsTable getHeadTable()
    {
        return getMetricsTable();
    }

    public final MetricsTable getHeaderTable()
    {
        return getMetricsTable();
    }

    // maxp
    public final MaxpTable getMaxpTable()
    {
        return find(MaxpTable.class);
    }

    public final MaxpTable getMaxProfile()
    {
        return getMaxpTable();
    }

    /**
     * The maxp table, whose count is the number of glyphs.
     */
    public final MaxpTable getLookupList()
    {
        return getMaxpTable();
    }

    // hhea
    public final PositionTable getPositionTable()
    {
        return find(PositionTable.class);
    }

    public final PositionTable getHhea()
    {
        return getPositionTable();
    }

    public final PositionTable getHheaTable()
    {
        return getPositionTable();
    }

    /**
     * The hhea table, whose number of horizontal metrics the hmtx table is read with.
     */
    public final PositionTable getMaxp()
    {
        return getPositionTable();
    }

    public final PositionTable getVerticalMetrics()
    {
        return getPositionTable();
    }

    // hmtx
    public final RuleSetTable getRuleSetTable()
    {
        return find(RuleSetTable.class);
    }

    public final RuleSetTable getHmtx()
    {
        return getRuleSetTable();
    }

    public final RuleSetTable getHmtxTable()
    {
        return getRuleSetTable();
    }

    // name
    public final NamingTable getNamingTable()
    {
        return find(NamingTable.class);
    }

    public final NamingTable getNameTable()
    {
        return getNamingTable();
    }

    // post
    public final PostTable getPostTable()
    {
        return find(PostTable.class);
    }

    public final PostTable getPost()
    {
        return getPostTable();
    }

    // cmap
    public final CharMapTable getCharMapTable()
    {
        return find(CharMapTable.class);
    }

    public final CharMapTable getCmap()
    {
        return getCharMapTable();
    }

    // loca
    public final OffsetTable getOffsetTable()
    {
        return find(OffsetTable.class);
    }

    public final OffsetTable getLoca()
    {
        return getOffsetTable();
    }

    public final OffsetTable getLocaTable()
    {
        return getOffsetTable();
    }

    // glyf
    public final GlyphLoader getGlyphLoader()
    {
        return find(GlyphLoader.class);
    }

    public final GlyphLoader getGlyf()
    {
        return getGlyphLoader();
    }

    public final GlyphLoader getGlyfTable()
    {
        return getGlyphLoader();
    }

    // cvt
    public final ShortArrayTable getShortArrayTable()
    {
        return find(ShortArrayTable.class);
    }

    public final ShortArrayTable getCvt()
    {
        return getShortArrayTable();
    }

    public final ShortArrayTable getCvtTable()
    {
        return getShortArrayTable();
    }

    // prep
    public final FontTableData getFontTableData()
    {
        return find(FontTableData.class);
    }

    public final FontTableData getPrep()
    {
        return getFontTableData();
    }

    public final FontTableData getPrepTable()
    {
        return getFontTableData();
    }

    // fpgm
    public final LookupTable getLookupTable()
    {
        return find(LookupTable.class);
    }

    public final LookupTable getFpgm()
    {
        return getLookupTable();
    }

    public final LookupTable getFpgmTable()
    {
        return getLookupTable();
    }

    // OS/2
    public final Os2Table getOs2Table()
    {
        return find(Os2Table.class);
    }

    public final Os2Table getOs2()
    {
        return getOs2Table();
    }

    // CFF
    public final CffTable getCffTable()
    {
        return find(CffTable.class);
    }

    public final CffTable getCff()
    {
        return getCffTable();
    }

    // kern
    public final PairKerning getKern()
    {
        return find(PairKerning.class);
    }

    // GDEF
    public final GdefTable getGdefTable()
    {
        return find(GdefTable.class);
    }

    public final GdefTable getGdef()
    {
        return getGdefTable();
    }

    // GSUB
    public final GsubTable getGsubTable()
    {
        return find(GsubTable.class);
    }

    public final GsubTable getGsub()
    {
        return getGsubTable();
    }

    // GPOS
    public final GposTable getGposTable()
    {
        return find(GposTable.class);
    }

    public final GposTable getGpos()
    {
        return getGposTable();
    }

    public final CharMapTable getCmapTable()
    {
        return getCharMapTable();
    }

    /**
     * Maps a character to a glyph in the cmap table.
     */
    public final void setMapping(char c, int glyphIndex)
    {
        getCharMapTable().addMapping(c, glyphIndex);
    }

    /**
     * The source the font's glyphs are read from, or null for a font without glyph data.
     */
    public final FontProgram getFontFile()
    {
        GlyphLoader glyphs = getGlyphLoader();
        return glyphs == null ? null : glyphs.getSource();
    }
}
