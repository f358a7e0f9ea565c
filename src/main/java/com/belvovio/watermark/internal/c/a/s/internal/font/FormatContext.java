/*
 * Builds one matcher per subtable of the lookup; each matcher replaces the glyph at the run
 * position with its single substitute and then moves the position past it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Applies a single substitution lookup (OpenType, GSUB lookup type 1): a covered glyph is replaced
 * by its substitute.
 */
class FormatContext extends FlaggedLookupRule {
    FormatContext(LookupTableBase lookup, int featType) {
        super(lookup, featType);
    }

    @Override
    protected void prepare() {
        // Matchers follow subtable order, one each; a subtable that isn't a single substitution
        // table yields a matcher that never matches.
        children = new Matcher2[this.lookup.getSubtables().size()];
        for (int i = 0; i < children.length; i++) {
            final SizedTable subtable = this.lookup.getSubtables().get_Item(i);
            children[i] = new Matcher2() {
                @Override
                public boolean tryMatch(GlyphRun run, int[] index) {
                    if (!(subtable instanceof SingleSubstTable)) {
                        return false;
                    }
                    GlyphInfo info = run.getGlyph(index[0]);
                    if (!(info.getGlyph() instanceof GradientFormat)) {
                        return false;
                    }
                    // A negative result means this subtable doesn't cover the glyph index, so the
                    // glyph stays as it is and the next matcher can try.
                    int substitute = ((SingleSubstTable) subtable).substitute(info.getGlyph(), ((GradientFormat) info.getGlyph()).getIndex());
                    if (substitute < 0) {
                        return false;
                    }
                    info.setGlyph(new GradientFormat(substitute));
                    run.advance(index);
                    return true;
                }
            };
        }
    }
}
