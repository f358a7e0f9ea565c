package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Matches the coverage of a context subtable at a glyph, without applying lookups: a covered glyph
 * takes its input class into its metrics.
 */
class SubtableMatcher implements Matcher2 {
    private final LookupSubtable subtable;
    private final LookupTableBase lookup;

    SubtableMatcher(LookupSubtable subtable, LookupTableBase lookup) {
        this.subtable = subtable;
        this.lookup = lookup;
    }

    @Override
    public boolean tryMatch(GlyphRun run, int[] index) {
        GlyphInfo info = run.getGlyph(index[0]);
        if (subtable.getCoverage() == null || !subtable.getCoverage().containsGlyph(info.getGlyph())) {
            return false;
        }
        info.getMetrics().setClassIndex(subtable.getClassDef2() == null ? 0 : subtable.getClassDef2().getClassIndex(info.getGlyph()));
        run.advance(index);
        return true;
    }
}
