package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.BaseOperator;
import com.belvovio.watermark.internal.properties.ColorIndexRecord;
import com.belvovio.watermark.internal.c.a.s.internal.properties.PropertyRecord;

public class ColorIndexRecordOperator extends BaseOperator {
    @java.lang.Override
    public boolean apply(PropertyRecord[] expandoRecords, Stream stream) {

        // Color index record
        expandoRecords[0] = new ColorIndexRecord(expandoRecords[0]);

        return true;
    }
}
