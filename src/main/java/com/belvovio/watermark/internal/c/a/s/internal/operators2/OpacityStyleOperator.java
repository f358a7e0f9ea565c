package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.BaseOperator;
import com.belvovio.watermark.internal.properties.OpacityStyle;
import com.belvovio.watermark.internal.c.a.s.internal.properties.PropertyRecord;

public class OpacityStyleOperator extends BaseOperator {
    @Override
    public boolean apply(PropertyRecord[] expandoRecords, Stream stream) {

        // Opacity style
        expandoRecords[0] = new OpacityStyle(expandoRecords[0]);

        return true;
    }
}
