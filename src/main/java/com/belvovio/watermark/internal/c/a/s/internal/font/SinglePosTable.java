package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A single adjustment positioning subtable (OpenType, GPOS lookup type 1): format 1 gives one
 * value record to every covered glyph, format 2 one value record by coverage index.
 */
public class SinglePosTable extends SizedTable
{
    private CoverageTable coverage;
    private ValueRecord[] values = new ValueRecord[0];

    public SinglePosTable(long offset, int format)
    {
        super(offset, format);
    }

    /**
     * The adjustment of a glyph, or null when the subtable doesn't cover it.
     */
    public final ValueRecord getValue(FontValue glyph)
    {
        int index = coverage.getIndex(glyph);
        if (index < 0)
        {
            return null;
        }
        if (size == 1)
        {
            return values.length > 0 ? values[0] : null;
        }
        return index < values.length ? values[index] : null;
    }

    @Override
    public void read(BinaryReader reader)
    {
        reader.seek((offset + 2L) & 0xFFFFFFFFL);
        int coverageOffset = reader.readUnsignedShort();
        int valueFormat = reader.readUnsignedShort();
        int count = size == 1 ? 1 : reader.readUnsignedShort();
        values = new ValueRecord[count];
        for (int i = 0; i < count; i++)
        {
            values[i] = ListItem.read(new ValueRecord(valueFormat, reader.getPosition(), offset, true), reader);
        }
        coverage = ListItem.read(new CoverageTable(offset, coverageOffset), reader);
    }
}
