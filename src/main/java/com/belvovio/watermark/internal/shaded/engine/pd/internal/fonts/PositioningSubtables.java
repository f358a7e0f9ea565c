package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

/**
 * The GPOS subtables the positioning handlers apply (OpenType GPOS lookup types 1, 3, 4, 5, 6).
 */
final class PositioningSubtables
{
    private PositioningSubtables()
    {
    }

    /** A ValueRecord's adjustments by its valueFormat bits; device table offsets are skipped. */
    static int[] readValueRecord(Node2 reader, int valueFormat)
    {
        int[] value = new int[4];
        for (int bit = 0; bit < 8; bit++)
        {
            if ((valueFormat & (1 << bit)) != 0)
            {
                int field = (short) reader.readUInt16();
                if (bit < 4)
                    value[bit] = field;
            }
        }
        return value;
    }

    /** The size in bytes of a ValueRecord of the format. */
    static int valueRecordSize(int valueFormat)
    {
        return 2 * Integer.bitCount(valueFormat & 0xFF);
    }

    /** Lookup type 1: format 1 one value for all covered glyphs, format 2 one per coverage index. */
    static final class SinglePos extends Subtable
    {
        private Appearance coverage;
        private int[][] values = new int[0][];

        SinglePos(long offset, int format)
        {
            super(offset, format);
        }

        @Override
        void read(Node2 reader, Class<? extends Object> type)
        {
            reader.seek(offset + 2);
            long coverageOffset = offset + reader.readUInt16();
            int valueFormat = reader.readUInt16();
            if (format == 1)
            {
                values = new int[][]{readValueRecord(reader, valueFormat)};
            }
            else if (format == 2)
            {
                values = new int[reader.readUInt16()][];
                for (int i = 0; i < values.length; i++)
                    values[i] = readValueRecord(reader, valueFormat);
            }
            coverage = OffsetTable.load(new Appearance(coverageOffset), reader, type);
        }

        /** The adjustments (x and y placement, x and y advance) of the glyph; null if not covered. */
        int[] valueFor(int glyphId)
        {
            int index = coverage.indexOf(glyphId);
            if (index < 0 || values.length == 0)
                return null;
            return format == 1 ? values[0] : index < values.length ? values[index] : null;
        }
    }

    /** Lookup type 3: the entry and exit anchors of each covered glyph. */
    static final class CursivePos extends Subtable
    {
        private Appearance coverage;
        private Anchor[] entries = new Anchor[0];
        private Anchor[] exits = new Anchor[0];

        CursivePos(long offset, int format)
        {
            super(offset, format);
        }

        @Override
        void read(Node2 reader, Class<? extends Object> type)
        {
            reader.seek(offset + 2);
            long coverageOffset = offset + reader.readUInt16();
            int count = reader.readUInt16();
            int[] entryOffsets = new int[count];
            int[] exitOffsets = new int[count];
            for (int i = 0; i < count; i++)
            {
                entryOffsets[i] = reader.readUInt16();
                exitOffsets[i] = reader.readUInt16();
            }
            entries = new Anchor[count];
            exits = new Anchor[count];
            for (int i = 0; i < count; i++)
            {
                entries[i] = Anchor.read(reader, offset, entryOffsets[i]);
                exits[i] = Anchor.read(reader, offset, exitOffsets[i]);
            }
            coverage = OffsetTable.load(new Appearance(coverageOffset), reader, type);
        }

        Anchor entryFor(int glyphId)
        {
            int index = coverage.indexOf(glyphId);
            return index >= 0 && index < entries.length ? entries[index] : null;
        }

        Anchor exitFor(int glyphId)
        {
            int index = coverage.indexOf(glyphId);
            return index >= 0 && index < exits.length ? exits[index] : null;
        }
    }

    /**
     * Lookup types 4, 5 and 6: the marks (coverage, class and anchor each) and the glyphs they
     * attach to (base glyphs, ligatures by component, or marks), an anchor per mark class.
     */
    static final class MarkAttachPos extends Subtable
    {
        private final int lookupType;
        private Appearance markCoverage;
        private Appearance baseCoverage;
        private int[] markClasses = new int[0];
        private Anchor[] markAnchors = new Anchor[0];
        // [base index][component (0 but for ligatures)][mark class]
        private Anchor[][][] baseAnchors = new Anchor[0][][];

        MarkAttachPos(long offset, int format, int lookupType)
        {
            super(offset, format);
            this.lookupType = lookupType;
        }

        @Override
        void read(Node2 reader, Class<? extends Object> type)
        {
            reader.seek(offset + 2);
            long markCoverageOffset = offset + reader.readUInt16();
            long baseCoverageOffset = offset + reader.readUInt16();
            int classCount = reader.readUInt16();
            long markArray = offset + reader.readUInt16();
            long baseArray = offset + reader.readUInt16();

            reader.seek(markArray);
            int markCount = reader.readUInt16();
            markClasses = new int[markCount];
            int[] markAnchorOffsets = new int[markCount];
            for (int i = 0; i < markCount; i++)
            {
                markClasses[i] = reader.readUInt16();
                markAnchorOffsets[i] = reader.readUInt16();
            }
            markAnchors = new Anchor[markCount];
            for (int i = 0; i < markCount; i++)
                markAnchors[i] = Anchor.read(reader, markArray, markAnchorOffsets[i]);

            reader.seek(baseArray);
            int baseCount = reader.readUInt16();
            baseAnchors = new Anchor[baseCount][][];
            if (lookupType == 5)
            {
                int[] attachOffsets = new int[baseCount];
                for (int i = 0; i < baseCount; i++)
                    attachOffsets[i] = reader.readUInt16();
                for (int i = 0; i < baseCount; i++)
                {
                    long attach = baseArray + attachOffsets[i];
                    reader.seek(attach);
                    baseAnchors[i] = readAnchorRows(reader, attach, reader.readUInt16(), classCount);
                }
            }
            else
            {
                Anchor[][] rows = readAnchorRows(reader, baseArray, baseCount, classCount);
                for (int i = 0; i < baseCount; i++)
                    baseAnchors[i] = new Anchor[][]{rows[i]};
            }
            markCoverage = OffsetTable.load(new Appearance(markCoverageOffset), reader, type);
            baseCoverage = OffsetTable.load(new Appearance(baseCoverageOffset), reader, type);
        }

        /** Rows of anchor offsets (one per mark class) from the reader's position, relative to start. */
        private static Anchor[][] readAnchorRows(Node2 reader, long start, int rows, int classCount)
        {
            int[][] offsets = new int[rows][classCount];
            for (int r = 0; r < rows; r++)
                for (int c = 0; c < classCount; c++)
                    offsets[r][c] = reader.readUInt16();
            Anchor[][] anchors = new Anchor[rows][classCount];
            for (int r = 0; r < rows; r++)
                for (int c = 0; c < classCount; c++)
                    anchors[r][c] = Anchor.read(reader, start, offsets[r][c]);
            return anchors;
        }

        boolean coversMark(int glyphId)
        {
            return markCoverage.indexOf(glyphId) >= 0;
        }

        /**
         * The offset that places the mark on the glyph it attaches to (that glyph's anchor of the
         * mark's class less the mark's anchor), for the given ligature component (the last one
         * where there are fewer); null where either glyph or anchor is missing.
         */
        int[] attachment(int markGlyph, int baseGlyph, int component)
        {
            int mark = markCoverage.indexOf(markGlyph);
            int base = baseCoverage.indexOf(baseGlyph);
            if (mark < 0 || mark >= markAnchors.length || base < 0 || base >= baseAnchors.length)
                return null;
            Anchor[][] components = baseAnchors[base];
            if (components.length == 0)
                return null;
            Anchor[] row = components[Math.min(Math.max(component, 0), components.length - 1)];
            int markClass = markClasses[mark];
            if (markClass >= row.length || row[markClass] == null || markAnchors[mark] == null)
                return null;
            return new int[]{row[markClass].x - markAnchors[mark].x, row[markClass].y - markAnchors[mark].y};
        }
    }
}
