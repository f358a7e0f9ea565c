/*
 * Decodes a gradient style. The slot-0 record is wrapped as a GradientStyle, then a float angle
 * and an int offset are read. The offset then acts as the element count for one of three payload
 * readers, picked by the style's isRadial and isLinear tests. The wrapped payload becomes the
 * gradient color, and the style replaces slot 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.OperatorBase;
import com.belvovio.watermark.internal.c.a.s.internal.parse.EmfPlusArgbColorReader;
import com.belvovio.watermark.internal.c.a.s.internal.parse.EmfPlusColorReader;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusPointReader;
import com.belvovio.watermark.internal.properties.GradientStyle;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

public class GradientStyleOperator extends OperatorBase {
    @Override
    public boolean apply(Record[] expandoRecords, Stream stream) {

        // Gradient style
        GradientStyle gradientStyle = new GradientStyle(expandoRecords[0]);
        BinaryReader br = new BinaryReader(stream);

        // Extract angle and offset
        gradientStyle.setAngle(br.readFloat());
        gradientStyle.setOffset(br.readInt());
        // isRadial is tested first, so a style for which both tests hold takes the
        // EmfPlusColorReader branch. A style that is neither radial nor linear falls through to
        // reading a point array.
        if (gradientStyle.isRadial())
            gradientStyle.setGradientColor(ArrayUtil.wrap(EmfPlusColorReader.readColor(gradientStyle.getOffset(), br)));
        else if (gradientStyle.isLinear())
            gradientStyle.setGradientColor(ArrayUtil.wrap(EmfPlusArgbColorReader.readColor(gradientStyle.getOffset(), br)));
        else
            gradientStyle.setGradientColor(ArrayUtil.wrap(EmfPlusPointReader.readPointArray(gradientStyle.getOffset(), br)));

        expandoRecords[0] = gradientStyle;
        return true;
    }
}
