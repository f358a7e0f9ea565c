package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The anchors of a cursive or mark-to-base attachment subtable (OpenType, GPOS lookup types 3 and
 * 4, format 1). Cursive attachment gives each covered glyph an entry and an exit anchor; mark to
 * base gives each covered mark its class and anchor, and each covered base one anchor for each
 * mark class. A missing anchor is null; an anchor is its x and y in glyph units.
 */
public class AnchorPosTable extends SizedTable
{
    private final boolean cursive;
    private CoverageTable coverage;
    private CoverageTable baseCoverage;
    private int[][] entryExit = new int[0][];
    private int[] markClasses = new int[0];
    private int[][] markAnchors = new int[0][];
    private int[][][] baseAnchors = new int[0][][];

    public AnchorPosTable(long offset, int format, boolean cursive)
    {
        super(offset, format);
        this.cursive = cursive;
    }

    public final boolean isCursive()
    {
        return cursive;
    }

    /**
     * The entry anchor (index 0) or exit anchor (index 1) of a glyph of a cursive attachment.
     */
    public final int[] getCursiveAnchor(FontValue glyph, int which)
    {
        int index = coverage.getIndex(glyph);
        return index >= 0 && index < entryExit.length / 2 ? entryExit[index * 2 + which] : null;
    }

    /**
     * The class of a mark, or -1 when the subtable doesn't cover it.
     */
    public final int getMarkClass(FontValue mark)
    {
        int index = coverage.getIndex(mark);
        return index >= 0 && index < markClasses.length ? markClasses[index] : -1;
    }

    public final int[] getMarkAnchor(FontValue mark)
    {
        int index = coverage.getIndex(mark);
        return index >= 0 && index < markAnchors.length ? markAnchors[index] : null;
    }

    /**
     * The anchor of a base for a mark class, or null.
     */
    public final int[] getBaseAnchor(FontValue base, int markClass)
    {
        if (baseCoverage == null)
        {
            return null;
        }
        int index = baseCoverage.getIndex(base);
        if (index < 0 || index >= baseAnchors.length || markClass < 0 || markClass >= baseAnchors[index].length)
        {
            return null;
        }
        return baseAnchors[index][markClass];
    }

    public final boolean isBase(FontValue glyph)
    {
        return baseCoverage != null && baseCoverage.getIndex(glyph) >= 0;
    }

    private static int[] readAnchor(BinaryReader reader, long anchorOffset)
    {
        long position = reader.getPosition();
        reader.seek(anchorOffset);
        reader.readUnsignedShort();
        int[] anchor = new int[] { reader.readInt16(), reader.readInt16() };
        reader.seek(position);
        return anchor;
    }

    @Override
    public void read(BinaryReader reader)
    {
        reader.seek((offset + 2L) & 0xFFFFFFFFL);
        int coverageOffset = reader.readUnsignedShort();
        if (cursive)
        {
            int count = reader.readUnsignedShort();
            entryExit = new int[count * 2][];
            for (int i = 0; i < count * 2; i++)
            {
                int anchorOffset = reader.readUnsignedShort();
                entryExit[i] = anchorOffset == 0 ? null : readAnchor(reader, (offset + anchorOffset) & 0xFFFFFFFFL);
            }
        }
        else
        {
            int baseCoverageOffset = reader.readUnsignedShort();
            int classCount = reader.readUnsignedShort();
            int markArrayOffset = reader.readUnsignedShort();
            int baseArrayOffset = reader.readUnsignedShort();
            long markArray = (offset + markArrayOffset) & 0xFFFFFFFFL;
            reader.seek(markArray);
            int markCount = reader.readUnsignedShort();
            markClasses = new int[markCount];
            markAnchors = new int[markCount][];
            for (int i = 0; i < markCount; i++)
            {
                markClasses[i] = reader.readUnsignedShort();
                int anchorOffset = reader.readUnsignedShort();
                markAnchors[i] = anchorOffset == 0 ? null : readAnchor(reader, (markArray + anchorOffset) & 0xFFFFFFFFL);
            }
            long baseArray = (offset + baseArrayOffset) & 0xFFFFFFFFL;
            reader.seek(baseArray);
            int baseCount = reader.readUnsignedShort();
            baseAnchors = new int[baseCount][classCount][];
            for (int i = 0; i < baseCount; i++)
            {
                for (int j = 0; j < classCount; j++)
                {
                    int anchorOffset = reader.readUnsignedShort();
                    baseAnchors[i][j] = anchorOffset == 0 ? null : readAnchor(reader, (baseArray + anchorOffset) & 0xFFFFFFFFL);
                }
            }
            baseCoverage = ListItem.read(new CoverageTable(offset, baseCoverageOffset), reader);
        }
        coverage = ListItem.read(new CoverageTable(offset, coverageOffset), reader);
    }
}
