package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

/**
 * Applies a cursive attachment lookup (GPOS type 3): where a glyph has an exit anchor and the next
 * glyph an entry anchor, the next glyph is placed so that its entry point lies on the exit point.
 */
class FormatType36 extends LookupHandler
{
    FormatType36(LookupTable lookup, int tableIndex)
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
        if (!(subtable instanceof PositioningSubtables.CursivePos))
            return (engine, position) -> false;
        final PositioningSubtables.CursivePos cursive = (PositioningSubtables.CursivePos) subtable;
        return (engine, position) -> {
            int at = position[0];
            if (at + 1 >= engine.getGlyphCount())
                return false;
            Anchor exit = cursive.exitFor(engine.getGlyph(at).getGlyphId());
            Anchor entry = cursive.entryFor(engine.getGlyph(at + 1).getGlyphId());
            if (exit == null || entry == null)
                return false;
            engine.getGlyph(at + 1).attach(at, exit.x - entry.x, exit.y - entry.y);
            position[0]++;
            return true;
        };
    }
}
