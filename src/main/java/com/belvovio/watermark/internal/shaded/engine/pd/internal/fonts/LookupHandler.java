/*
 * Common driver for handlers that apply one lookup across the glyphs of a layout engine. apply
 * walks a range and applyAll walks every glyph. Both call applyAt, which skips filtered glyphs and
 * tries the lookup's subtable rules in order until one succeeds. The subclass's initRules builds
 * rules lazily on the first apply or applyAll, and the position is shared through a one-element
 * array so that a rule can move it.
 */
package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.util.TypeConverter;

abstract class LookupHandler implements ChunkNameTable
{
    protected LookupTable lookup; // the lookup
    protected int tableIndex; // the table the lookup belongs to
    protected LookupRule[] rules; // the rules for applying, one per subtable

    LookupHandler(LookupTable lookup, int tableIndex)
    {
        this.lookup = lookup;
        this.tableIndex = tableIndex;
    }

    protected abstract void initRules();

    public boolean apply(LayoutEngine engine, int[] position, int last)
    {
        if (rules == null)
            initRules();

        boolean found = false;

        // last is clamped to the glyph count, e.g. 12 becomes 10 when there are ten glyphs.
        if (last > engine.getGlyphCount())
            last = engine.getGlyphCount();

        // Only a failed attempt adds one; after a success the loop resumes from wherever the rule
        // left position[0].
        while (position[0] < last)
        {
            if (applyAt(engine, position))
                found = true;
            else
                position[0] = position[0] + 1;
        }

        return found;
    }

    public boolean applyAll(LayoutEngine engine)
    {
        if (rules == null)
            initRules();

        boolean found = false;
        for (int i = 0; i < engine.getGlyphCount(); )
        {
            int[] iContainer = new int[] { i };
            boolean applied = applyAt(engine, iContainer);
            i = iContainer[0];
            if (applied)
            {
                found = true;
            } else
                i++;

        }

        return found;
    }

    /*
        return: true if at least one glyph was changed
     */
    public boolean applyAt(LayoutEngine engine, int[] position)
    {
        // While the current feature is tagged rphf, a glyph whose mask has the bit of value 4 set
        // is skipped.
        if (engine.getCurrentFeature() != null && Strings.areEqual(engine.getCurrentFeature().getTag(), "rphf") &&
                (~engine.getGlyph(position[0]).getMask() & TypeConverter.toUInt64(Long.valueOf(4l), 10)) == 0l)
        {
            return false;
        }

        if (isIgnored(engine.getGlyph(position[0]).getGlyphId(), engine))
            return false; // not for this lookup

        // The first subtable rule that succeeds ends the search. rules must already be built and
        // hold at least as many entries as the lookup has subtables.
        for (int i = 0; i < lookup.getSubtables().size(); i++)
        {
            if (rules[i].applyRule(engine, position))
                return true;
        }

        return false;
    }

    protected boolean isIgnored(int glyphId, LayoutEngine engine)
    {
        // Classes other than 1, 2 and 3 are never ignored; class 3 defers to the mark filter,
        // which gets the lookup and its flags.
        switch (LookupKind.toGlyphClass(engine.getFont().getLayoutTables().getGdef().getGlyphClassDef().getGlyphClass(glyphId)))
        {
            case 1:
                if (lookup.getFlags().ignoreBaseGlyphs())
                    return true;
                break;

            case 2:
                if (lookup.getFlags().ignoreLigatures())
                    return true;
                break;

            case 3:
                return FormatType24.isMarkFiltered(glyphId, engine.getFont().getLayoutTables().getGdef(),
                        lookup, lookup.getFlags());
        }

        return false;
    }
}
