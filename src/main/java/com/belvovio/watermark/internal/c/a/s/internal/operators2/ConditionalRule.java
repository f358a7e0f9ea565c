package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusMatrixReader;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusRectReader;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.RuleBase;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.properties.ExtentRecord;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

public class ConditionalRule extends RuleBase {
    @Override
    public boolean read(Record[] stack, Stream input) {
        ExtentRecord extent = new ExtentRecord(stack[0]);
        BinaryReader reader = new BinaryReader(input);
        extent.setWidth(reader.readInt());
        extent.count(reader.readInt());
        if (extent.isCompact()) {
            extent.setValues(ArrayUtil.copyOf(EmfPlusRectReader.readSizeArray(extent.getSize(), reader)));
        } else {
            extent.setValues(ArrayUtil.copyOf(EmfPlusMatrixReader.readMatrixArray(extent.getSize(), reader)));
        }
        stack[0] = extent;
        return true;
    }
}
