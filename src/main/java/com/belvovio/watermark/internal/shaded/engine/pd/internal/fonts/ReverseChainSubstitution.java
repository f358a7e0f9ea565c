package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

/**
 * Applies a reverse chaining contextual single substitution (GSUB type 8) at a glyph: covered, with
 * the glyphs before it matching the backtrack coverages (nearest first) and those after the
 * lookahead ones, it is replaced by the substitute of its coverage index.
 */
class ReverseChainSubstitution extends LookupHandler
{
    private final LookupProvider provider;

    ReverseChainSubstitution(LookupTable lookup, int tableIndex, LookupProvider provider)
    {
        super(lookup, tableIndex);
        this.provider = provider;
    }

    @Override
    protected void initRules()
    {
        rules = new LookupRule[lookup.getSubtables().size()];
        for (int i = 0; i < rules.length; i++)
        {
            rules[i] = ruleFor(lookup.getSubtables().get_Item(i));
        }
    }

    private static LookupRule ruleFor(Subtable subtable)
    {
        if (!(subtable instanceof ReverseChainSubtable))
            return (engine, position) -> false;
        final ReverseChainSubtable chain = (ReverseChainSubtable) subtable;
        return (engine, position) -> {
            int at = position[0];
            LayoutGlyph glyph = engine.getGlyph(at);
            int index = chain.getCoverage().indexOf(glyph.getGlyphId());
            if (index < 0 || index >= chain.getSubstitutes().length)
                return false;
            Appearance[] backtrack = chain.getBacktrackCoverage();
            for (int j = 0; j < backtrack.length; j++)
            {
                int k = at - 1 - j;
                if (k < 0 || !backtrack[j].contains(engine.getGlyph(k).getGlyphId()))
                    return false;
            }
            Appearance[] lookahead = chain.getLookaheadCoverage();
            for (int j = 0; j < lookahead.length; j++)
            {
                int k = at + 1 + j;
                if (k >= engine.getGlyphCount() || !lookahead[j].contains(engine.getGlyph(k).getGlyphId()))
                    return false;
            }
            engine.setGlyph(at, new LayoutGlyph(chain.getSubstitutes()[index], glyph.getMask()));
            position[0]++;
            return true;
        };
    }
}
