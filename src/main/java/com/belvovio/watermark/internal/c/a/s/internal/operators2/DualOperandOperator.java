package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.BaseOperator;
import com.belvovio.watermark.internal.properties.PointStyle;
import com.belvovio.watermark.internal.c.a.s.internal.properties.PropertyRecord;

public class DualOperandOperator extends BaseOperator {
    @Override
    public boolean apply(PropertyRecord[] expandoRecords, Stream stream) {

        // Point style
        PointStyle pointStyle = new PointStyle(expandoRecords[0]);
        BinaryReader br = new BinaryReader(stream);

        // Read dual operands
        pointStyle.setX(br.readFloat());
        pointStyle.setY(br.readFloat());

        expandoRecords[0] = pointStyle;
        return true;
    }
}
