package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.BaseOperator;
import com.belvovio.watermark.internal.properties.LineCapStyle;
import com.belvovio.watermark.internal.c.a.s.internal.properties.PropertyRecord;

public class LineCapStyleOperator extends BaseOperator {

    @Override
    public boolean apply(PropertyRecord[] expandoRecords, Stream stream) {

        // Line cap style
        LineCapStyle lineCapStyle = new LineCapStyle(expandoRecords[0]);
        BinaryReader br = new BinaryReader(stream);

        lineCapStyle.setValue(br.readInt());

        expandoRecords[0] = lineCapStyle;
        return true;
    }
}
