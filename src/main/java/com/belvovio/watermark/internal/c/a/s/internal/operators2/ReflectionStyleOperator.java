package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.BaseOperator;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusMatrixReader;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusRectReader;
import com.belvovio.watermark.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.watermark.internal.properties.ReflectionStyle;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

public class ReflectionStyleOperator extends BaseOperator {
    @Override
    public boolean apply(PropertyRecord[] expandoRecords, Stream stream) {

        // Reflection style
        ReflectionStyle reflectionStyle = new ReflectionStyle(expandoRecords[0]);
        BinaryReader br = new BinaryReader(stream);

        // Extract reflection data and color
        reflectionStyle.setValue(br.readInt());
        if (reflectionStyle.isReflected())
            reflectionStyle.setReflectionColor(ArrayUtil.toArgb(EmfPlusRectReader.readSizeArray(reflectionStyle.getValue(), br)));
        else
            reflectionStyle.setReflectionColor(ArrayUtil.toArgb(EmfPlusMatrixReader.readMatrixArray(reflectionStyle.getValue(), br)));

        expandoRecords[0] = reflectionStyle;
        return true;
    }
}
