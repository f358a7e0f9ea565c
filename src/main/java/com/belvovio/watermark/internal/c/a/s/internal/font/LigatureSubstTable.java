package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A ligature substitution subtable (OpenType, GSUB lookup type 4, format 1): for each covered
 * first glyph, by coverage index, the ligatures that start with it.
 */
public class LigatureSubstTable extends SizedTable
{
    private CoverageTable coverage;
    private LigatureSetTable[] ligatureSets = new LigatureSetTable[0];

    public LigatureSubstTable(long offset, int format)
    {
        super(offset, format);
    }

    public final CoverageTable getCoverage()
    {
        return coverage;
    }

    /**
     * The ligatures that start with a glyph, or null when the subtable doesn't cover it.
     */
    public final LigatureSetTable getLigatureSet(FontValue glyph)
    {
        int index = coverage.getIndex(glyph);
        return index >= 0 && index < ligatureSets.length ? ligatureSets[index] : null;
    }

    @Override
    public void read(BinaryReader reader)
    {
        reader.seek((offset + 2L) & 0xFFFFFFFFL);
        int coverageOffset = reader.readUnsignedShort();
        int count = reader.readUnsignedShort();
        int[] setOffsets = new int[count];
        for (int i = 0; i < count; i++)
        {
            setOffsets[i] = reader.readUnsignedShort();
        }
        ligatureSets = new LigatureSetTable[count];
        for (int i = 0; i < count; i++)
        {
            ligatureSets[i] = ListItem.read(new LigatureSetTable(offset, setOffsets[i]), reader);
        }
        coverage = ListItem.read(new CoverageTable(offset, coverageOffset), reader);
    }
}
