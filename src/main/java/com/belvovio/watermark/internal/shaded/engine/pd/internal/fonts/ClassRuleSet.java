package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * A ClassSequenceRuleSet: the rules for input sequences whose first glyph is of one class, in
 * the order they are tried.
 */
public class ClassRuleSet extends OffsetTable {
    private final GenericList<FormatOptions> rules = new GenericList<FormatOptions>();

    ClassRuleSet(long offset) {
        super(offset);
    }

    @Override
    void read(Node2 reader, Class<? extends Object> type) {
        reader.seek(offset);
        GenericList<Integer> ruleOffsets = OffsetTable.readOffsets(reader);
        // All offsets are read first, as each rule lies elsewhere.
        for (int i = 0; i < ruleOffsets.size(); i++) {
            rules.addItem(OffsetTable.load(new FormatOptions(offset + ruleOffsets.get(i)), reader, FormatOptions.class));
        }
    }

    public GenericList<FormatOptions> getRules() {
        return rules;
    }
}
