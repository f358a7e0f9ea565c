/*
 * Reads two shorts from the stream, width first and then height, and puts a dimension record
 * holding them in place of the top stack record.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.RuleBase;
import com.belvovio.watermark.internal.properties.DimensionRecord;
import com.belvovio.watermark.internal.properties.Record;

public class SequenceRule extends RuleBase {
    @Override
    public boolean read(Record[] stack, Stream input) {
        DimensionRecord dimension = new DimensionRecord(stack[0]);
        BinaryReader reader = new BinaryReader(input);
        // The width is read before the height; swapping these two reads would transpose the
        // dimensions the record reports.
        dimension.setWidth(reader.readShort());
        dimension.setHeight(reader.readShort());
        stack[0] = dimension;
        return true;
    }
}
