package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Applies a single adjustment positioning lookup (OpenType, GPOS lookup type 1): the X advance of
 * a covered glyph's value record is added to its advance.
 */
class FormatType25 extends LookupRule {
    FormatType25(LookupTableBase lookup, int featType) {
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
                    if (!(subtable instanceof SinglePosTable)) {
                        return false;
                    }
                    GlyphInfo info = run.getGlyph(index[0]);
                    ValueRecord value = ((SinglePosTable) subtable).getValue(info.getGlyph());
                    if (value == null) {
                        return false;
                    }
                    info.setAdvance(info.getAdvance() + value.getXAdvance());
                    run.advance(index);
                    return true;
                }
            };
        }
    }
}
