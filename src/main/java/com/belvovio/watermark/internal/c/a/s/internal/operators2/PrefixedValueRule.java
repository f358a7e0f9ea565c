/*
 * Reads one int and puts an item record holding it in place of the top stack record.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.RuleBase;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.properties.ItemRecord;

public class PrefixedValueRule extends RuleBase {
    @Override
    public boolean read(Record[] stack, Stream input) {
        ItemRecord item = new ItemRecord(stack[0]);
        // One int is consumed through a fresh reader over the shared stream, so later rules
        // continue right after it.
        item.setValue(new BinaryReader(input).readInt());
        stack[0] = item;
        return true;
    }
}
