/*
 * Applies one contextual lookup subtable that matches by glyph class at a given position.
 * applyRule first checks the glyph at the position against the subtable's coverage. It then finds
 * the first class rule whose remaining classes match the following glyphs, and runs each of that
 * rule's lookup records through a handler fetched from the provider. On success it moves the
 * shared one-element position array onto the last matched glyph for the caller's loop.
 */
package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.util.TypeConverter;

public class ContextLookupRule implements LookupRule
{
    private ContextSubtable ruleSet;
    private LookupTable lookupTable;
    private LookupProvider provider;
    private int tableIndex;

    ContextLookupRule(ContextSubtable ruleSet, LookupTable lookupTable, int tableIndex, LookupProvider provider)
    {
        this.ruleSet = ruleSet;
        this.lookupTable = lookupTable;
        this.provider = provider;
        this.tableIndex = tableIndex;
    }

    public boolean applyRule(LayoutEngine engine, int[] position)
    {
        // match first
        FormatOptions ruleFirst = null;

        // A glyph outside the coverage fails at once and leaves position[0] unchanged, so the
        // caller's loop advances it.
        if (!this.ruleSet.getCoverage().contains(engine.getGlyph(position[0]).getGlyphId()))
        {
            return false;
        }

        int index = ruleSet.getClassDef().getGlyphClass(engine.getGlyph(position[0]).getGlyphId());
        ruleFirst = this.findOptions(engine, position[0], index);

        if (ruleFirst == null)
        {
            return false;
        }

        boolean isBacktrackContext = false;
        for (int k = 0; k < ruleFirst.getLookupRecordCount(); k++)
        {
            int sequencePosition;
            if (isBacktrackContext)
            {
                sequencePosition = position[0] - TypeConverter.toUInt16(ruleFirst.getLookupRecord(k).getSequenceIndex(), 8);
                if (sequencePosition < 0)
                    throw new FontFormatException(Strings.format("Incorrect sequence index in Lookup record #{0} in lookup {1}",
                            new Object[]{TypeConverter.box(Integer.valueOf(k)), this.ruleSet.getLookupIndex()}));
            }
            else
            {
                // Each record's sequence index counts forward from the first matched glyph: at
                // position 3 with index 2, the nested lookup starts at glyph 5; a result equal to
                // the glyph count is still accepted.
                sequencePosition = position[0] + TypeConverter.toUInt16(ruleFirst.getLookupRecord(k).getSequenceIndex(), 8);
                if (sequencePosition > engine.getGlyphCount())
                    throw new FontFormatException(Strings.format("Incorrect sequence index in Lookup record #{0} in lookup {1}",
                            new Object[]{TypeConverter.box(Integer.valueOf(k)), this.ruleSet.getLookupIndex()}));
            }

            // lookup records contains current position in subsequent context
            int lookupPosition = sequencePosition;
            // With Alignment as the provider, each record gets a newly built handler for its
            // lookup-list index; the nested lookup runs from the record's glyph up to last, the
            // end of the matched input (position 3 and input length 4 give last 7).
            ChunkNameTable rule = this.provider.getLookup(this.tableIndex, TypeConverter.toUInt16( ruleFirst.getLookupRecord(k).getLookupListIndex(),8));
            int last = position[0] + ruleFirst.getInputLength();

            rule.apply(engine, new int[]{lookupPosition}, last);
        }

        // Moves the caller's position onto the last glyph of the matched input, e.g. 3 + (4 - 1) =
        // 6; the handler loops in LookupHandler do not add one after a true result.
        if (!isBacktrackContext)
        {
            // go to the next and continue if any
            position[0] += (ruleFirst.getInputLength() - 1);
        }

        return true;
    }

    private FormatOptions findOptions(LayoutEngine engine, int position, int index)
    {
        ClassRuleSet ruleSetDef = this.ruleSet.getClassRuleSet(index);

        // A class with no rule set makes applyRule return false.
        if (ruleSetDef == null)
            return null;

        // Rules are tried in stored order and the first whose classes match the glyphs from
        // position + 1 wins; the first glyph is already matched by coverage and class.
        GenericList<FormatOptions> rules = (GenericList<FormatOptions>) ruleSetDef.getRules();
        boolean isLookBack = true;
        for (FormatOptions rule : rules)
        {
            if (!BlockContainer.matchesInput(engine, position + 1, rule.getClasses(), ruleSet.getClassDef(), isLookBack))
            {
                continue;
            }

            return rule;
        }

        return null;
    }
}
