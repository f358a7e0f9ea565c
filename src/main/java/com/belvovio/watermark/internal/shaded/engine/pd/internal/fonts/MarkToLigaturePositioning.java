package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

/**
 * Applies a mark-to-ligature attachment lookup (GPOS type 5): a covered mark is placed on the
 * nearest ligature before it, on the anchor of its last component (the component a mark belongs
 * to is not tracked).
 */
class MarkToLigaturePositioning extends LookupHandler
{
    private final LookupProvider provider;

    MarkToLigaturePositioning(LookupTable lookup, int tableIndex, LookupProvider provider)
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
        if (!(subtable instanceof PositioningSubtables.MarkAttachPos))
            return (engine, position) -> false;
        final PositioningSubtables.MarkAttachPos attach = (PositioningSubtables.MarkAttachPos) subtable;
        return (engine, position) -> {
            int at = position[0];
            int mark = engine.getGlyph(at).getGlyphId();
            if (!attach.coversMark(mark))
                return false;
            int target = at - 1;
            while (target >= 0 && isMark(engine, target))
                target--;
            int component = Integer.MAX_VALUE;
            if (target < 0)
                return false;
            int[] offset = attach.attachment(mark, engine.getGlyph(target).getGlyphId(), component);
            if (offset == null)
                return false;
            engine.getGlyph(at).attach(target, offset[0], offset[1]);
            position[0]++;
            return true;
        };
    }

    /** Whether the glyph is a mark (GDEF glyph class 3). */
    static boolean isMark(LayoutEngine engine, int index)
    {
        GdefTable gdef = engine.getFont().getLayoutTables().getGdef();
        return gdef != null && gdef.getGlyphClassDef() != null
                && LookupKind.toGlyphClass(gdef.getGlyphClassDef().getGlyphClass(engine.getGlyph(index).getGlyphId())) == 3;
    }
}
