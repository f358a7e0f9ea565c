/*
 * Builds one rule per subtable of a mark-to-mark lookup. Each rule takes the covered mark at the
 * cursor and attaches it to the glyph just before it, but only when GDEF classes that glyph as a
 * mark. It then moves the cursor by one.
 */
package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

/**
 * Applies a mark-to-mark attachment lookup (GPOS type 6): a covered mark is placed on the mark just
 * before it.
 */
class MarkToMarkPositioning extends LookupHandler
{
    private final LookupProvider provider;

    MarkToMarkPositioning(LookupTable lookup, int tableIndex, LookupProvider provider)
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
        // A subtable of another kind gets a rule that never applies, so the rules array still
        // keeps one entry per subtable, in subtable order.
        if (!(subtable instanceof PositioningSubtables.MarkAttachPos))
            return (engine, position) -> false;
        final PositioningSubtables.MarkAttachPos attach = (PositioningSubtables.MarkAttachPos) subtable;
        return (engine, position) -> {
            int at = position[0];
            int mark = engine.getGlyph(at).getGlyphId();
            if (!attach.coversMark(mark))
                return false;
            int target = at - 1;
            // Only the glyph directly before is tried. A non-mark there, such as a base at 4
            // before a mark at 5, sets target to -1 and fails the rule instead of searching
            // further back.
            if (target >= 0 && !isMark(engine, target))
                target = -1;
            // Component 0 picks the only anchor row, since MarkAttachPos stores one row per glyph
            // for lookup types other than 5.
            int component = 0;
            if (target < 0)
                return false;
            int[] offset = attach.attachment(mark, engine.getGlyph(target).getGlyphId(), component);
            if (offset == null)
                return false;
            engine.getGlyph(at).attach(target, offset[0], offset[1]);
            // The cursor moves past the attached mark only; the glyph count stays the same.
            position[0]++;
            return true;
        };
    }

    /** Whether the glyph is a mark (GDEF glyph class 3). */
    static boolean isMark(LayoutEngine engine, int index)
    {
        // Without GDEF or a glyph class definition no glyph counts as a mark, so the mark-to-mark
        // rule then never applies.
        GdefTable gdef = engine.getFont().getLayoutTables().getGdef();
        return gdef != null && gdef.getGlyphClassDef() != null
                && LookupKind.toGlyphClass(gdef.getGlyphClassDef().getGlyphClass(engine.getGlyph(index).getGlyphId())) == 3;
    }
}
