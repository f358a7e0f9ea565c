/*
 * Reads two ints in order, left then top, into an OffsetStyle that wraps the slot-0 record, then
 * replaces slot 0 with it. Swapping the two reads would swap the coordinates.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.OperatorBase;
import com.belvovio.watermark.internal.properties.OffsetStyle;
import com.belvovio.watermark.internal.properties.Record;

public class PairOperandOperator extends OperatorBase {
    @Override
    public boolean apply(Record[] expandoRecords, Stream stream) {

        // Offset style
        OffsetStyle offsetStyle = new OffsetStyle(expandoRecords[0]);
        BinaryReader br = new BinaryReader(stream);

        // Read integer operands
        offsetStyle.setLeft(br.readInt());
        offsetStyle.setTop(br.readInt());

        expandoRecords[0] = offsetStyle;
        return true;
    }
}
