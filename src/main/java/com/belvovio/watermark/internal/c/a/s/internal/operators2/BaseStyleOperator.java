package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.BaseOperator;
import com.belvovio.watermark.internal.properties.BaseStyle;
import com.belvovio.watermark.internal.c.a.s.internal.properties.PropertyRecord;

public class BaseStyleOperator extends BaseOperator {
    @java.lang.Override
    public boolean apply(PropertyRecord[] expandoRecords, Stream stream) {

        // Base style
        expandoRecords[0] = new BaseStyle(expandoRecords[0]);

        return true;
    }

}
