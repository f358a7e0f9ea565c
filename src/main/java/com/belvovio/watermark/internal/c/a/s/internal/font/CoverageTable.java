/*
 * Maps glyphs to coverage indices through two readers that either constructor registers with the
 * IndexTable base. One reader takes a plain glyph list; the other takes glyph ranges, each with a
 * starting index. The query methods read the inherited mapping that these readers fill.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Coverage table for source glyphs
 */
public class CoverageTable extends IndexTable
{

	@Override
	protected String getName()
	{
		return "Coverage";
	}

    CoverageTable(long offset, long limit)
    {
        super(offset, limit);
        registerReaders();
    }

    CoverageTable(long offset)
    {
        super(offset);
        registerReaders();
    }

    public final boolean containsGlyph(FontValue glyph)
    {
        return mapping.containsKey(glyph);
    }

    /**
     * Returns lookup's result unchanged, unlike ClassDefTable, which turns -1 into 0.
     */
    public final int getIndex(FontValue glyph)
    {
        return lookup(glyph);
    }

    public final int getGlyphCount()
    {
        return mapping.keys().size();
    }

    private void registerReaders()
    {
        ValueReader valueReader = new ValueReader()
        {
            @Override
            public void read(BinaryReader reader)
            {
                readSingles(reader);
            }
        };
        this.addReader(valueReader);
        RangeReader rangeReader = new RangeReader()
        {
            @Override
            public void read(BinaryReader reader)
            {
                readRanges(reader);
            }
        };
        this.addReader(rangeReader);
    }
    
    /**
     * A glyph's index is its position in the list, so glyphs 40, 15 and 90 get 0, 1 and 2.
     */
    private void readSingles(BinaryReader reader)
    {
        int glyphCount = TypeUtils.castToInt(reader.readUnsignedShort(), 8);
        int i;
        for (i = 0; i < glyphCount; i++)
        {
            int glyph = reader.readUnsignedShort();
            put(new GradientFormat(TypeUtils.toUnsigned(Integer.valueOf(glyph), 8)), i);
        }
    }
    
    /**
     * Indices continue from startIndex across an inclusive range: range 10..12 with startIndex 4
     * gives glyph 10 index 4, glyph 11 index 5 and glyph 12 index 6.
     */
    private void readRanges(BinaryReader reader)
    {
        int rangeCount = TypeUtils.castToInt(reader.readUnsignedShort(), 8);
        int i;
        for (i = 0; i < rangeCount; i++)
        {
            int startRange = TypeUtils.castToInt(reader.readUnsignedShort(), 8);
            int endRange = TypeUtils.castToInt(reader.readUnsignedShort(), 8);
            int startIndex = TypeUtils.castToInt(reader.readUnsignedShort(), 8);
            int j;
            for (j = startRange; j < endRange + 1; j++)
            {
                put(new GradientFormat(j), startIndex + j - startRange);
            }
        }
    }
}
