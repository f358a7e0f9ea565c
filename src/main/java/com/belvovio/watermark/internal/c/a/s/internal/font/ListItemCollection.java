package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * A class sequence rule set of a chained contextual lookup by class (OpenType, "Chained Sequence
 * Context Format 2": ChainedClassSequenceRuleSet): its rules, each the classes of the backtrack,
 * input and lookahead sequences and the lookups to apply. The input classes start with the second
 * glyph; the first one is the class the rule set was chosen by.
 */
public class ListItemCollection extends ListItem
{
    private ResizableList<Rule> rules = new ResizableList<Rule>();

    public ListItemCollection(long offset)
    {
        super(offset);
    }

    public final int getCount()
    {
        return rules.size();
    }

    public final Rule getRule(int index)
    {
        return rules.get_Item(index);
    }

    @Override
    public void read(BinaryReader reader)
    {
        reader.seek(offset);
        ResizableList<Integer> ruleOffsets = readIndices(reader);
        for (int i = 0; i < ruleOffsets.size(); i++)
        {
            reader.seek((offset + (ruleOffsets.get_Item(i) & 0xFFFF)) & 0xFFFFFFFFL);
            Rule rule = new Rule();
            rule.backtrack = readClasses(reader, reader.readUnsignedShort());
            rule.input = readClasses(reader, reader.readUnsignedShort() - 1);
            rule.lookahead = readClasses(reader, reader.readUnsignedShort());
            int recordCount = reader.readUnsignedShort();
            for (int j = 0; j < recordCount; j++)
            {
                int sequenceIndex = reader.readUnsignedShort();
                int lookupIndex = reader.readUnsignedShort();
                rule.records.addItem(new SequenceRecord(sequenceIndex, lookupIndex));
            }
            rules.addItem(rule);
        }
    }

    private static int[] readClasses(BinaryReader reader, int count)
    {
        int[] classes = new int[Math.max(count, 0)];
        for (int i = 0; i < classes.length; i++)
        {
            classes[i] = reader.readUnsignedShort();
        }
        return classes;
    }

    /**
     * One chained class sequence rule.
     */
    public static class Rule
    {
        int[] backtrack;
        int[] input;
        int[] lookahead;
        ResizableList<SequenceRecord> records = new ResizableList<SequenceRecord>();

        /**
         * The backtrack classes, the nearest glyph first.
         */
        public final int[] getBacktrack()
        {
            return backtrack;
        }

        public final int[] getInput()
        {
            return input;
        }

        public final int[] getLookahead()
        {
            return lookahead;
        }

        public final ResizableList<SequenceRecord> getRecords()
        {
            return records;
        }
    }
}
