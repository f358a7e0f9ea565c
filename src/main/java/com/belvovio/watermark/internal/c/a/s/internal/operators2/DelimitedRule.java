/*
 * Reads one int from the stream as an index and puts an index record holding it in place of the
 * top stack record.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.RuleBase;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.properties.IndexRecord;

public class DelimitedRule extends RuleBase {
    @Override
    public boolean read(Record[] stack, Stream input) {
        IndexRecord index = new IndexRecord(stack[0]);
        // A new reader over the shared stream consumes only this one int, so any later rule
        // continues right after it.
        index.setIndex(new BinaryReader(input).readInt());
        stack[0] = index;
        return true;
    }
}
