package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.BaseOperator;
import com.belvovio.watermark.internal.properties.MarginStyle;
import com.belvovio.watermark.internal.c.a.s.internal.properties.PropertyRecord;

public class MarginStyleOperator extends BaseOperator {
    @Override
    public boolean apply(PropertyRecord[] expandoRecords, Stream stream) {

        // Margin style
        MarginStyle marginStyle = new MarginStyle(expandoRecords[0]);
        BinaryReader br = new BinaryReader(stream);

        marginStyle.setValue(br.readInt());

        expandoRecords[0] = marginStyle;
        return true;
    }
}
