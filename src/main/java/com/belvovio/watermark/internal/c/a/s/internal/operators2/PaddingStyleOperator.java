package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.BaseOperator;
import com.belvovio.watermark.internal.properties.PaddingStyle;
import com.belvovio.watermark.internal.c.a.s.internal.properties.PropertyRecord;

public class PaddingStyleOperator extends BaseOperator {
    @Override
    public boolean apply(PropertyRecord[] expandoRecords, Stream stream) {

        // Padding style
        PaddingStyle paddingStyle = new PaddingStyle(expandoRecords[0]);
        BinaryReader br = new BinaryReader(stream);

        expandoRecords[0] = paddingStyle;
        return true;
    }

}
