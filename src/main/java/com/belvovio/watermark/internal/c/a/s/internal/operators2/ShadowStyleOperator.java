/*
 * Decodes a shadow style. One int is read as the value, and it also serves as the element count
 * for the shadow payload. isBlurred is tested before isVisible to choose EmfPlusColorReader or
 * EmfPlusArgbColorReader; when neither holds, a point array is read. The wrapped array becomes the
 * shadow color, and the style replaces slot 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.OperatorBase;
import com.belvovio.watermark.internal.c.a.s.internal.parse.EmfPlusArgbColorReader;
import com.belvovio.watermark.internal.c.a.s.internal.parse.EmfPlusColorReader;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusPointReader;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.properties.ShadowStyle;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

public class ShadowStyleOperator extends OperatorBase {
    @Override
    public boolean apply(Record[] expandoRecords, Stream stream) {

        // Shadow style
        ShadowStyle shadowStyle = new ShadowStyle(expandoRecords[0]);
        BinaryReader br = new BinaryReader(stream);

        // Extract shadow values and color
        shadowStyle.setValue(br.readInt());
        // Because blurred is checked first, a style for which both tests hold is read with the
        // plain color reader, not the ARGB one.
        if (shadowStyle.isBlurred())
            shadowStyle.setShadowColor(ArrayUtil.wrap(EmfPlusColorReader.readColor(shadowStyle.getValue(), br)));
        else if (shadowStyle.isVisible())
            shadowStyle.setShadowColor(ArrayUtil.wrap(EmfPlusArgbColorReader.readColor(shadowStyle.getValue(), br)));
        else
            shadowStyle.setShadowColor(ArrayUtil.wrap(EmfPlusPointReader.readPointArray(shadowStyle.getValue(), br)));

        expandoRecords[0] = shadowStyle;
        return true;
    }
}
