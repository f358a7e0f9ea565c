package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A multiple or alternate substitution subtable (OpenType, GSUB lookup types 2 and 3, format 1):
 * for each covered glyph, by coverage index, a sequence of glyph ids: the glyphs that replace it
 * (type 2) or its alternates (type 3).
 */
public class SequenceSubstTable extends SizedTable
{
    private CoverageTable coverage;
    private int[][] sequences = new int[0][];

    public SequenceSubstTable(long offset, int format)
    {
        super(offset, format);
    }

    public final CoverageTable getCoverage()
    {
        return coverage;
    }

    /**
     * The sequence of a covered glyph, or null when the subtable doesn't cover it.
     */
    public final int[] getSequence(FontValue glyph)
    {
        int index = coverage.getIndex(glyph);
        return index >= 0 && index < sequences.length ? sequences[index] : null;
    }

    @Override
    public void read(BinaryReader reader)
    {
        reader.seek((offset + 2L) & 0xFFFFFFFFL);
        int coverageOffset = reader.readUnsignedShort();
        int count = reader.readUnsignedShort();
        int[] sequenceOffsets = new int[count];
        for (int i = 0; i < count; i++)
        {
            sequenceOffsets[i] = reader.readUnsignedShort();
        }
        sequences = new int[count][];
        for (int i = 0; i < count; i++)
        {
            reader.seek((offset + sequenceOffsets[i]) & 0xFFFFFFFFL);
            int glyphCount = reader.readUnsignedShort();
            sequences[i] = new int[glyphCount];
            for (int j = 0; j < glyphCount; j++)
            {
                sequences[i][j] = reader.readUnsignedShort();
            }
        }
        coverage = ListItem.read(new CoverageTable(offset, coverageOffset), reader);
    }
}
