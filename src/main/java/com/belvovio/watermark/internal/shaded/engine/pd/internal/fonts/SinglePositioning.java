/*
 * Applies the single-adjustment subtables of a positioning lookup by building one rule per
 * subtable in initRules. Each rule takes the engine and a one-element position holder, adjusts the
 * glyph there by its four value-record numbers, and steps past it. A subtable that is not a
 * SinglePos gets a rule that always returns false.
 */
package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

/**
 * Applies a single adjustment lookup (GPOS type 1): a covered glyph's placement and advance are
 * adjusted by its value record.
 */
class SinglePositioning extends LookupHandler
{
    SinglePositioning(LookupTable lookup, int tableIndex)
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
        if (!(subtable instanceof PositioningSubtables.SinglePos))
            return (engine, position) -> false;
        final PositioningSubtables.SinglePos single = (PositioningSubtables.SinglePos) subtable;
        return (engine, position) -> {
            int[] value = single.valueFor(engine.getGlyph(position[0]).getGlyphId());
            if (value == null)
                return false;
            engine.getGlyph(position[0]).adjust(value[0], value[1], value[2], value[3]);
            // The position sits in an array so the rule can move it for its caller, and it moves
            // only after a value was applied.
            position[0]++;
            return true;
        };
    }
}
