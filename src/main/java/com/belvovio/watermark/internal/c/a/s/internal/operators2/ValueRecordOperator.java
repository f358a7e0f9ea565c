package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.BaseOperator;
import com.belvovio.watermark.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.watermark.internal.properties.ValueRecord;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.types.TypeUtils;

public class ValueRecordOperator extends BaseOperator {
    @Override
    public boolean apply(PropertyRecord[] expandoRecords, Stream stream) {

        // Value record
        ValueRecord valueRecord = new ValueRecord(expandoRecords[0]);
        BinaryReader br = new BinaryReader(stream);

        // Create the segment array
        ColorModel2[] segments = (ColorModel2[]) ArrayUtil.cloneArray(ArrayUtil.createArray(TypeUtils.arrayTypeOf(ColorModel2.class), valueRecord.getLowValue()));

        // Extract segment values
        if (valueRecord.isHighBitSet()) {
            for (int i = 0; i < segments.length; i++) {
                segments[i].setRed(TypeUtils.convertTo(br.readByte(), 6));
                segments[i].setGreen(TypeUtils.convertTo(br.readByte(), 6));
                segments[i].setBlue(TypeUtils.convertTo(br.readByte(), 6));
                segments[i].setAlpha(TypeUtils.convertTo(br.readByte(), 6));
            }
        } else {
            for (int i = 0; i < segments.length; i++) {
                segments[i].setRed(br.readShort());
                segments[i].setGreen(br.readShort());
                segments[i].setBlue(br.readShort());
                segments[i].setAlpha(br.readShort());
            }
        }

        // Assign segments to the record
        valueRecord.setSegments(segments);

        expandoRecords[0] = valueRecord;
        return true;
    }
}
