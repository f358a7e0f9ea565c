package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.BaseOperator;
import com.belvovio.watermark.internal.c.a.s.internal.parse.EmfPlusArgbColorReader;
import com.belvovio.watermark.internal.c.a.s.internal.parse.EmfPlusColorReader;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusPointReader;
import com.belvovio.watermark.internal.properties.OutlineStyle;
import com.belvovio.watermark.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

public class OutlineStyleOperator extends BaseOperator {
    @Override
    public boolean apply(PropertyRecord[] expandoRecords, Stream stream) {

        // Outline style
        OutlineStyle outlineStyle = new OutlineStyle(expandoRecords[0]);
        BinaryReader br = new BinaryReader(stream);

        // Extract outline values and color
        outlineStyle.setValue(br.readInt());
        if (outlineStyle.isDashed())
            outlineStyle.setOutlineColor(ArrayUtil.toArgb(EmfPlusColorReader.readColor(outlineStyle.getValue(), br)));
        else if (outlineStyle.isOutlined())
            outlineStyle.setOutlineColor(ArrayUtil.toArgb(EmfPlusArgbColorReader.readColor(outlineStyle.getValue(), br)));
        else
            outlineStyle.setOutlineColor(ArrayUtil.toArgb(EmfPlusPointReader.readPointArray(outlineStyle.getValue(), br)));

        expandoRecords[0] = outlineStyle;
        return true;
    }

}
