package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.BaseOperator;
import com.belvovio.watermark.internal.properties.NibbleHeaderRecord;
import com.belvovio.watermark.internal.c.a.s.internal.properties.PropertyRecord;

public class NibbleHeaderRecordOperator extends BaseOperator {
    @Override
    public boolean apply(PropertyRecord[] expandoRecords, Stream stream) {

        // Nibble header record
        expandoRecords[0] = new NibbleHeaderRecord(expandoRecords[0]);

        return true;
    }
}
