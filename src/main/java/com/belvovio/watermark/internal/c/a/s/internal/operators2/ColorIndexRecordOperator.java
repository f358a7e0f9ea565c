/*
 * Upgrades the record in slot 0 of the caller's array to a ColorIndexRecord built from that same
 * record. No fields are read from the stream, and the result is always true.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.OperatorBase;
import com.belvovio.watermark.internal.properties.ColorIndexRecord;
import com.belvovio.watermark.internal.properties.Record;

public class ColorIndexRecordOperator extends OperatorBase {
    @java.lang.Override
    public boolean apply(Record[] expandoRecords, Stream stream) {

        // Color index record
        expandoRecords[0] = new ColorIndexRecord(expandoRecords[0]);

        return true;
    }
}
