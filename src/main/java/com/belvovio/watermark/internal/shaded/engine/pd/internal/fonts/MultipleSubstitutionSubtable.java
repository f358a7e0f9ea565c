package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

/**
 * A lookup type 2 subtable (OpenType GSUB, "Multiple substitution"): a coverage table and, per
 * covered glyph, the sequence of glyph IDs it is replaced by.
 */
class MultipleSubstitutionSubtable extends Subtable {
    private Appearance coverage;
    private int[][] sequences;

    MultipleSubstitutionSubtable(long offset, int format) {
        super(offset, format);
    }

    @Override
    void read(Node2 reader, Class<? extends Object> type) {
        reader.seek(offset + 2);
        long coverageOffset = offset + reader.readUInt16();
        int count = reader.readUInt16();
        long[] sequenceOffsets = new long[count];
        for (int i = 0; i < count; i++) {
            sequenceOffsets[i] = offset + reader.readUInt16();
        }
        coverage = OffsetTable.load(new Appearance(coverageOffset), reader, type);
        sequences = new int[count][];
        for (int i = 0; i < count; i++) {
            reader.seek(sequenceOffsets[i]);
            sequences[i] = new int[reader.readUInt16()];
            for (int j = 0; j < sequences[i].length; j++) {
                sequences[i][j] = reader.readUInt16();
            }
        }
    }

    Appearance getCoverage() {
        return coverage;
    }

    /** The glyph IDs that replace the glyph of that coverage index. */
    int[] getSequence(int coverageIndex) {
        return sequences[coverageIndex];
    }

    int getSequenceCount() {
        return sequences.length;
    }
}
