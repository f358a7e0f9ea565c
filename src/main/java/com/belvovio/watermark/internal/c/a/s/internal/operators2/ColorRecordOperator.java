package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.BaseOperator;
import com.belvovio.watermark.internal.properties.ColorRecord;
import com.belvovio.watermark.internal.c.a.s.internal.properties.PropertyRecord;

public class ColorRecordOperator extends BaseOperator {
    @java.lang.Override
    public boolean apply(PropertyRecord[] expandoRecords, Stream stream) {
        // Simple color record
        expandoRecords[0] = new ColorRecord(expandoRecords[0]);

        return true;
    }
}
