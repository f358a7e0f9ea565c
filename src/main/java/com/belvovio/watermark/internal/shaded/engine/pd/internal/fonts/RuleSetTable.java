/*
 * Reads a rule set: a 16-bit record count, then records that each hold a sequence index and a
 * second 16-bit value. One Rule is built per record, with a Paragraph loaded from that second
 * value. Rules keep record order, so getRule(i) matches record i.
 */
package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.util.TypeConverter;

/*
    the RuleSetTable on which Subtable Offsets are pointed in the Lookup table
 */
public class RuleSetTable extends OffsetTable
{
    private GenericList<Rule> rules = new GenericList<Rule>();

    RuleSetTable(long offset)
    {
        super(offset);
    }

    public int getRuleCount()
    {
        return this.rules.size();
    }

    public Rule getRule(int index){
        return this.rules.get_Item(index);
    }

    @Override
    void read(Node2 reader, Class<? extends Object> type)
    {
        reader.seek(TypeConverter.toUInt32(Long.valueOf(this.offset), 10));
        int rulesCount = reader.readUInt16();
        GenericList<Object> recordOffsets = new GenericList<Object>();
        for(int i = 0; i < TypeConverter.toInt32(Integer.valueOf(rulesCount), 8); i++)
        {
            // Java evaluates arguments left to right, so the first value read becomes
            // sequenceIndex and the second becomes lookupListIndex.
            recordOffsets.addItem(new Record(reader.readUInt16(), reader.readUInt16()));
        }


        for (int i = 0; i < recordOffsets.size(); i++)
        {
            // lookupListIndex is used as an offset from this table's start: a table offset of 500
            // and a value of 20 load the Paragraph at 520.
            rules.addItem(new Rule(
                    TypeConverter.toUInt16(((Record)recordOffsets.get_Item(i)).sequenceIndex, 8),
                    OffsetTable.load(new Paragraph(TypeConverter.toUInt32(Long.valueOf(
                            TypeConverter.toInt64(Long.valueOf(this.offset),10)
                                    + TypeConverter.toInt64(Integer.valueOf(((Record)recordOffsets.get_Item(i)).lookupListIndex), 8)),
                            10)),reader, Paragraph.class)
            ));
        }
    }

    private static class Record
    {
        public int sequenceIndex = 0;
        public int lookupListIndex = 0;
        public Record(int sequenceIndex, int lookupListIndex)
        {
            this.sequenceIndex = sequenceIndex;
            this.lookupListIndex = lookupListIndex;
        }
    }
}
