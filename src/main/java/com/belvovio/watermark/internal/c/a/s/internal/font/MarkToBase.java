package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Applies a mark-to-base attachment positioning lookup (OpenType, GPOS lookup type 4): a covered
 * mark is attached to the nearest base glyph before it that has an anchor for the mark's class;
 * the mark keeps the base's position and its class in its metrics.
 */
class MarkToBase extends LookupRule {
    MarkToBase(LookupTableBase lookup, int featType) {
        super(lookup, featType);
    }

    @Override
    protected void prepare() {
        children = new Matcher2[this.lookup.getSubtables().size()];
        for (int i = 0; i < children.length; i++) {
            final SizedTable subtable = this.lookup.getSubtables().get_Item(i);
            children[i] = new Matcher2() {
                @Override
                public boolean tryMatch(GlyphRun run, int[] index) {
                    if (!(subtable instanceof AnchorPosTable)) {
                        return false;
                    }
                    AnchorPosTable table = (AnchorPosTable) subtable;
                    GlyphInfo mark = run.getGlyph(index[0]);
                    int markClass = table.getMarkClass(mark.getGlyph());
                    if (markClass < 0) {
                        return false;
                    }
                    for (int j = index[0] - 1; j >= 0; j--) {
                        FontValue base = run.getGlyph(j).getGlyph();
                        if (table.isBase(base)) {
                            if (table.getBaseAnchor(base, markClass) == null) {
                                return false;
                            }
                            mark.getMetrics().setMark1Index(j);
                            mark.getMetrics().setClassIndex(markClass);
                            run.advance(index);
                            return true;
                        }
                    }
                    return false;
                }
            };
        }
    }
}
