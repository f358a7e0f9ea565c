/*
 * Decodes a reflection style. An int value is read and reused as the element count for the
 * payload. The payload is a size array when isReflected holds and a matrix array otherwise. The
 * wrapped result is stored as the reflection color, and the style replaces the slot-0 record.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.OperatorBase;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusMatrixReader;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusRectReader;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.properties.ReflectionStyle;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

public class ReflectionStyleOperator extends OperatorBase {
    @Override
    public boolean apply(Record[] expandoRecords, Stream stream) {

        // Reflection style
        ReflectionStyle reflectionStyle = new ReflectionStyle(expandoRecords[0]);
        BinaryReader br = new BinaryReader(stream);

        // Extract reflection data and color
        reflectionStyle.setValue(br.readInt());
        if (reflectionStyle.isReflected())
            reflectionStyle.setReflectionColor(ArrayUtil.wrap(EmfPlusRectReader.readSizeArray(reflectionStyle.getValue(), br)));
        else
            reflectionStyle.setReflectionColor(ArrayUtil.wrap(EmfPlusMatrixReader.readMatrixArray(reflectionStyle.getValue(), br)));

        expandoRecords[0] = reflectionStyle;
        return true;
    }
}
