package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

/**
 * A single substitution subtable of format 1 (OpenType GSUB lookup type 1): a coverage table and
 * the delta added to each covered glyph ID (modulo 65536).
 */
class SingleSubstitutionSubtable extends Subtable {
    private Appearance coverage;
    private int deltaGlyphId;

    SingleSubstitutionSubtable(long offset, int format) {
        super(offset, format);
    }

    @Override
    void read(Node2 reader, Class<? extends Object> type) {
        reader.seek(offset + 2);
        coverage = OffsetTable.load(new Appearance(offset + reader.readUInt16()), reader, type);
        reader.seek(offset + 4);
        deltaGlyphId = (short) reader.readUInt16();
    }

    Appearance getCoverage() {
        return coverage;
    }

    /** The delta added to a covered glyph ID (modulo 65536). */
    int getDeltaGlyphId() {
        return deltaGlyphId;
    }
}
