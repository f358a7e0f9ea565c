package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A single substitution subtable (OpenType, GSUB lookup type 1): format 1 adds a delta to the glyph
 * id of each covered glyph, format 2 gives each covered glyph its substitute by coverage index.
 */
public class SingleSubstTable extends SizedTable
{
    private CoverageTable coverage;
    private int delta;
    private int[] substitutes = new int[0];

    public SingleSubstTable(long offset, int format)
    {
        super(offset, format);
    }

    public final CoverageTable getCoverage()
    {
        return coverage;
    }

    /**
     * The substitute of a glyph id, or -1 when the subtable doesn't cover the glyph.
     */
    public final int substitute(FontValue glyph, int glyphId)
    {
        int index = coverage.getIndex(glyph);
        if (index < 0)
        {
            return -1;
        }
        if (size == 1)
        {
            return (glyphId + delta) & 0xFFFF;
        }
        return index < substitutes.length ? substitutes[index] : -1;
    }

    @Override
    public void read(BinaryReader reader)
    {
        reader.seek((offset + 2L) & 0xFFFFFFFFL);
        int coverageOffset = reader.readUnsignedShort();
        if (size == 1)
        {
            delta = reader.readInt16();
        }
        else
        {
            int count = reader.readUnsignedShort();
            substitutes = new int[count];
            for (int i = 0; i < count; i++)
            {
                substitutes[i] = reader.readUnsignedShort();
            }
        }
        coverage = ListItem.read(new CoverageTable(offset, coverageOffset), reader);
    }
}
