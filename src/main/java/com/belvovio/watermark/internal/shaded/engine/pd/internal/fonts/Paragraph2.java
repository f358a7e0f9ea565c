package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

/**
 * Applies a lookup of GSUB types 4 and 6 through the contextual rules of its subtables. The font
 * program keeps these subtables with their offset and format only (no rule sets), so no rule
 * matches.
 */
class Paragraph2 extends LookupHandler
{
    Paragraph2(LookupTable lookup, int tableIndex)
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
        return (engine, position) -> false;
    }
}
