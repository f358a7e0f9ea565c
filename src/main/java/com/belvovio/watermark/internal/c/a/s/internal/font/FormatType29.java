package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * Matches a chained context by glyph class (OpenType, "Chained Sequence Context Format 2") at a
 * glyph: the glyph must be covered; its input class selects a rule set, and the first rule whose
 * backtrack, input and lookahead classes match the glyphs around it applies its lookups, each at
 * its position in the input sequence. The glyph classes come from the backtrack, input and
 * lookahead class definitions; a glyph that one doesn't list is class 0.
 */
class FormatType29 implements Matcher2 {
    protected final LookupSubtable subtable;
    protected final LookupTableBase parent;
    protected final int scriptIndex;
    protected final MatcherFactory matcherFactory;

    FormatType29(LookupSubtable subtable, LookupTableBase parent, int scriptIndex, MatcherFactory matcherFactory) {
        this.subtable = subtable;
        this.parent = parent;
        this.scriptIndex = scriptIndex;
        this.matcherFactory = matcherFactory;
    }

    private static int classOf(ClassDefTable classDef, GlyphRun run, int position) {
        return classDef == null ? 0 : classDef.getClassIndex(run.getGlyph(position).getGlyph());
    }

    @Override
    public boolean tryMatch(GlyphRun run, int[] index) {
        int position = index[0];
        FontValue glyph = run.getGlyph(position).getGlyph();
        if (subtable.getCoverage() == null || !subtable.getCoverage().containsGlyph(glyph)) {
            return false;
        }
        int inputClass = classOf(subtable.getClassDef2(), run, position);
        if (inputClass >= subtable.rules.size() || subtable.getRule(inputClass) == null) {
            return false;
        }
        ListItemCollection ruleSet = subtable.getRule(inputClass);
        for (int r = 0; r < ruleSet.getCount(); r++) {
            ListItemCollection.Rule rule = ruleSet.getRule(r);
            if (matches(rule, run, position)) {
                ResizableList<SequenceRecord> records = rule.getRecords();
                for (int k = 0; k < records.size(); k++) {
                    SequenceRecord record = records.get_Item(k);
                    int at = position + record.getSequenceIndex();
                    if (at < run.size()) {
                        matcherFactory.createMatcher(scriptIndex, record.getLookupListIndex()).matchAt(run, new int[] { at }, at + 1);
                    }
                }
                index[0] = position + rule.getInput().length + 1;
                return true;
            }
        }
        return false;
    }

    private boolean matches(ListItemCollection.Rule rule, GlyphRun run, int position) {
        int[] backtrack = rule.getBacktrack();
        for (int k = 0; k < backtrack.length; k++) {
            int at = position - 1 - k;
            if (at < 0 || classOf(subtable.getClassDef1(), run, at) != backtrack[k]) {
                return false;
            }
        }
        int[] input = rule.getInput();
        for (int k = 0; k < input.length; k++) {
            int at = position + 1 + k;
            if (at >= run.size() || classOf(subtable.getClassDef2(), run, at) != input[k]) {
                return false;
            }
        }
        int[] lookahead = rule.getLookahead();
        for (int k = 0; k < lookahead.length; k++) {
            int at = position + 1 + input.length + k;
            if (at >= run.size() || classOf(subtable.getClassDef3(), run, at) != lookahead[k]) {
                return false;
            }
        }
        return true;
    }
}
