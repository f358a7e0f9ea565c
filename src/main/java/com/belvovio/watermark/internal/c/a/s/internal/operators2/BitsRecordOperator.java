package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.BaseOperator;
import com.belvovio.watermark.internal.properties.BitsRecord;
import com.belvovio.watermark.internal.c.a.s.internal.properties.PropertyRecord;

public class BitsRecordOperator extends BaseOperator {
    @java.lang.Override
    public boolean apply(PropertyRecord[] expandoRecords, Stream stream) {

        // Bits record
        expandoRecords[0] = new BitsRecord(expandoRecords[0]);

        return true;
    }
}
