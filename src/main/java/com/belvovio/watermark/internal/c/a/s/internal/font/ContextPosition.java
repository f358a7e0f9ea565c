package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Applies a contextual positioning lookup of the GPOS table: each subtable that gives its rules by
 * glyph class applies the positioning lookups its rules name, through the factory.
 */
class ContextPosition extends LookupRule {
    private final MatcherFactory matcherFactory;

    ContextPosition(LookupTableBase lookup, int featType, MatcherFactory matcherFactory) {
        super(lookup, featType);
        this.matcherFactory = matcherFactory;
    }

    @Override
    protected void prepare() {
        children = new Matcher2[this.lookup.getSubtables().size()];
        for (int i = 0; i < children.length; i++) {
            SizedTable subtable = this.lookup.getSubtables().get_Item(i);
            if (subtable instanceof LookupSubtable) {
                children[i] = new LookupSubtableEntry((LookupSubtable) subtable, this.lookup, this.lookupIndex, this.matcherFactory);
            } else {
                children[i] = new Matcher2() {
                    @Override
                    public boolean tryMatch(GlyphRun run, int[] index) {
                        return false;
                    }
                };
            }
        }
    }
}
