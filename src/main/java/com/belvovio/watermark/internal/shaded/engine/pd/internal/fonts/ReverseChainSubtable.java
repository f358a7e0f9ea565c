package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

/**
 * A reverse chaining contextual single substitution subtable (OpenType GSUB lookup type 8): a
 * coverage table, the backtrack and lookahead coverage tables, and one substitute glyph ID per
 * covered glyph.
 */
class ReverseChainSubtable extends Subtable {
    private Appearance coverage;
    private Appearance[] backtrackCoverage;
    private Appearance[] lookaheadCoverage;
    private int[] substitutes;

    ReverseChainSubtable(long offset, int format) {
        super(offset, format);
    }

    @Override
    void read(Node2 reader, Class<? extends Object> type) {
        reader.seek(offset + 2);
        long coverageOffset = offset + reader.readUInt16();
        long[] backtrack = readCoverageOffsets(reader);
        long[] lookahead = readCoverageOffsets(reader);
        substitutes = new int[reader.readUInt16()];
        for (int i = 0; i < substitutes.length; i++) {
            substitutes[i] = reader.readUInt16();
        }
        coverage = OffsetTable.load(new Appearance(coverageOffset), reader, type);
        backtrackCoverage = new Appearance[backtrack.length];
        for (int i = 0; i < backtrack.length; i++) {
            backtrackCoverage[i] = OffsetTable.load(new Appearance(backtrack[i]), reader, type);
        }
        lookaheadCoverage = new Appearance[lookahead.length];
        for (int i = 0; i < lookahead.length; i++) {
            lookaheadCoverage[i] = OffsetTable.load(new Appearance(lookahead[i]), reader, type);
        }
    }

    private long[] readCoverageOffsets(Node2 reader) {
        long[] offsets = new long[reader.readUInt16()];
        for (int i = 0; i < offsets.length; i++) {
            offsets[i] = offset + reader.readUInt16();
        }
        return offsets;
    }

    Appearance getCoverage() {
        return coverage;
    }

    /** The backtrack coverages, the first for the glyph just before. */
    Appearance[] getBacktrackCoverage() {
        return backtrackCoverage;
    }

    /** The lookahead coverages, the first for the glyph just after. */
    Appearance[] getLookaheadCoverage() {
        return lookaheadCoverage;
    }

    int[] getSubstitutes() {
        return substitutes;
    }
}
