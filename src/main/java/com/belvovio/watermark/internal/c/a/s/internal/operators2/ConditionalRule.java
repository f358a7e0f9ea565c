/*
 * Decodes an extent record holding a width, a height and an array, and puts it in place of the top
 * stack record. The width and height are read first, because the height sets how many elements the
 * array read consumes.
 */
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
        extent.setHeight(reader.readInt());
        // The flag test picks a size array when set and a matrix array otherwise; both use the
        // height just read as the length, not the width.
        if (extent.isFlag14()) {
            extent.setData(ArrayUtil.copyOf(EmfPlusRectReader.readSizeArray(extent.getHeight(), reader)));
        } else {
            extent.setData(ArrayUtil.copyOf(EmfPlusMatrixReader.readMatrixArray(extent.getHeight(), reader)));
        }
        stack[0] = extent;
        return true;
    }
}
