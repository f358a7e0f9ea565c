/*
 * Replaces the covered glyph at the cursor with the glyph sequence its subtable lists for that
 * glyph's coverage index. There is one rule per subtable, and subtables of other types never
 * apply.
 */
package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

/**
 * Applies a multiple substitution lookup (GSUB type 2): a covered glyph is replaced by the
 * sequence of its coverage index.
 */
class MultipleSubstitution extends LookupHandler
{
    MultipleSubstitution(LookupTable lookup, int tableIndex)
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
        if (!(subtable instanceof MultipleSubstitutionSubtable))
            return (engine, position) -> false;
        final MultipleSubstitutionSubtable multiple = (MultipleSubstitutionSubtable) subtable;
        return (engine, position) -> {
            int index = multiple.getCoverage().indexOf(engine.getGlyph(position[0]).getGlyphId());
            // A coverage index beyond the sequence count fails the rule rather than reading past
            // the sequences array.
            if (index < 0 || index >= multiple.getSequenceCount())
                return false;
            int[] sequence = multiple.getSequence(index);
            engine.replaceGlyph(position[0], sequence);
            // The cursor moves past every inserted glyph: a glyph at 2 replaced by three glyphs
            // leaves the cursor at 5, and an empty sequence leaves it where it was.
            position[0] += sequence.length;
            return true;
        };
    }
}
