package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

/**
 * Applies a single substitution lookup (GSUB type 1): a covered glyph is replaced by the glyph its
 * ID plus the subtable's delta names (modulo 65536). Subtables of format 2 are kept with their
 * offset and format only, so they replace nothing.
 */
class SingleSubstitution extends LookupHandler
{
    SingleSubstitution(LookupTable lookup, int tableIndex)
    {
        super(lookup, tableIndex);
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
        if (!(subtable instanceof SingleSubstitutionSubtable))
            return (engine, position) -> false;
        final SingleSubstitutionSubtable single = (SingleSubstitutionSubtable) subtable;
        return (engine, position) -> {
            LayoutGlyph glyph = engine.getGlyph(position[0]);
            if (!single.getCoverage().contains(glyph.getGlyphId()))
                return false;
            engine.setGlyph(position[0], new LayoutGlyph((glyph.getGlyphId() + single.getDeltaGlyphId()) & 0xFFFF, glyph.getMask()));
            position[0]++;
            return true;
        };
    }
}
