/*
 * Decodes an outline style. One int is read as the value, and it doubles as the element count for
 * the color payload. isDashed is tested before isOutlined to choose EmfPlusColorReader or
 * EmfPlusArgbColorReader; when neither holds, a point array is read. The wrapped array becomes the
 * outline color, and the style replaces slot 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.OperatorBase;
import com.belvovio.watermark.internal.c.a.s.internal.parse.EmfPlusArgbColorReader;
import com.belvovio.watermark.internal.c.a.s.internal.parse.EmfPlusColorReader;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusPointReader;
import com.belvovio.watermark.internal.properties.OutlineStyle;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

public class OutlineStyleOperator extends OperatorBase {
    @Override
    public boolean apply(Record[] expandoRecords, Stream stream) {

        // Outline style
        OutlineStyle outlineStyle = new OutlineStyle(expandoRecords[0]);
        BinaryReader br = new BinaryReader(stream);

        // Extract outline values and color
        outlineStyle.setValue(br.readInt());
        // Because dashed is checked before outlined, a style for which both tests hold is read
        // with the plain color reader, not the ARGB one.
        if (outlineStyle.isDashed())
            outlineStyle.setOutlineColor(ArrayUtil.wrap(EmfPlusColorReader.readColor(outlineStyle.getValue(), br)));
        else if (outlineStyle.isOutlined())
            outlineStyle.setOutlineColor(ArrayUtil.wrap(EmfPlusArgbColorReader.readColor(outlineStyle.getValue(), br)));
        else
            outlineStyle.setOutlineColor(ArrayUtil.wrap(EmfPlusPointReader.readPointArray(outlineStyle.getValue(), br)));

        expandoRecords[0] = outlineStyle;
        return true;
    }

}
