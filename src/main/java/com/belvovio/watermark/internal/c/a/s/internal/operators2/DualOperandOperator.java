/*
 * Reads two floats in order, X then Y, into a PointStyle that wraps the slot-0 record, then puts
 * that PointStyle back into slot 0 in place of the original record.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.OperatorBase;
import com.belvovio.watermark.internal.properties.PointStyle;
import com.belvovio.watermark.internal.properties.Record;

public class DualOperandOperator extends OperatorBase {
    @Override
    public boolean apply(Record[] expandoRecords, Stream stream) {

        // Point style
        PointStyle pointStyle = new PointStyle(expandoRecords[0]);
        BinaryReader br = new BinaryReader(stream);

        // Read dual operands
        pointStyle.setX(br.readFloat());
        pointStyle.setY(br.readFloat());

        // Swapping the two reads above would swap the coordinates, since the stream is read in
        // order.
        expandoRecords[0] = pointStyle;
        return true;
    }
}
