package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.BaseOperator;
import com.belvovio.watermark.internal.properties.OffsetStyle;
import com.belvovio.watermark.internal.c.a.s.internal.properties.PropertyRecord;

public class PairOperandOperator extends BaseOperator {
    @Override
    public boolean apply(PropertyRecord[] expandoRecords, Stream stream) {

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
