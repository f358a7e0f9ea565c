/*
 * Replaces each glyph that a multiple-substitution subtable covers with that subtable's sequence
 * of glyphs. prepare builds one matcher for each subtable of the lookup. Each matcher edits the
 * glyph run in place and moves the shared index past what it wrote.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Applies a multiple substitution lookup (OpenType, GSUB lookup type 2): a covered glyph is
 * replaced by its sequence of glyphs, which takes the glyph's advance on its first glyph.
 */
class MultipleSubstitution extends FlaggedLookupRule {
    MultipleSubstitution(LookupTableBase lookup, int featType) {
        super(lookup, featType);
    }

    @Override
    protected void prepare() {
        // There is one matcher per lookup subtable, stored at the same position as its subtable.
        children = new Matcher2[this.lookup.getSubtables().size()];
        for (int i = 0; i < children.length; i++) {
            final SizedTable subtable = this.lookup.getSubtables().get_Item(i);
            children[i] = new Matcher2() {
                @Override
                public boolean tryMatch(GlyphRun run, int[] index) {
                    // Only a sequence subtable can match; any other subtable type reports no match
                    // and leaves the run and index unchanged.
                    if (!(subtable instanceof SequenceSubstTable)) {
                        return false;
                    }
                    int position = index[0];
                    GlyphInfo info = run.getGlyph(position);
                    int[] sequence = ((SequenceSubstTable) subtable).getSequence(info.getGlyph());
                    if (sequence == null) {
                        return false;
                    }
                    // An empty sequence deletes the glyph. In a reverse run the index is then
                    // advanced once more.
                    if (sequence.length == 0) {
                        run.getGlyphs().removeAt(position);
                        if (run.isReverse()) {
                            run.advance(index);
                        }
                        return true;
                    }
                    // The first glyph of the sequence reuses the existing GlyphInfo, and the rest
                    // are new entries inserted right after it. So a sequence of three at position
                    // 4 fills positions 4, 5 and 6.
                    info.setGlyph(new GradientFormat(sequence[0]));
                    for (int k = 1; k < sequence.length; k++) {
                        run.getGlyphs().insertItem(position + k, new GlyphInfo(new GradientFormat(sequence[k])));
                    }
                    // A forward run steps once for each glyph of the sequence, so matching resumes
                    // after all inserted glyphs. A reverse run steps only once.
                    int steps = run.isReverse() ? 1 : sequence.length;
                    for (int k = 0; k < steps; k++) {
                        run.advance(index);
                    }
                    return true;
                }
            };
        }
    }
}
