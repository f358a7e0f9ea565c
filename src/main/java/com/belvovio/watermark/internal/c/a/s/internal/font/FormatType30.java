package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Applies a cursive attachment positioning lookup (OpenType, GPOS lookup type 3): when a glyph
 * has an exit anchor and the next glyph an entry anchor, the glyph's advance becomes the distance
 * that joins the two anchors.
 */
class FormatType30 extends LookupRule {
    FormatType30(LookupTableBase lookup, int featType) {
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
                    if (!(subtable instanceof AnchorPosTable) || index[0] + 1 >= run.size()) {
                        return false;
                    }
                    AnchorPosTable table = (AnchorPosTable) subtable;
                    GlyphInfo info = run.getGlyph(index[0]);
                    int[] exit = table.getCursiveAnchor(info.getGlyph(), 1);
                    int[] entry = table.getCursiveAnchor(run.getGlyph(index[0] + 1).getGlyph(), 0);
                    if (exit == null || entry == null) {
                        return false;
                    }
                    info.setAdvance(exit[0] - entry[0]);
                    run.advance(index);
                    return true;
                }
            };
        }
    }
}
