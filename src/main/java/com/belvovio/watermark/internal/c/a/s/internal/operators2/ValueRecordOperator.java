/*
 * Decodes a value record into an array of color segments. The array's length is the record's low
 * value. Each segment takes red, green, blue and alpha in that order. When the high bit is set,
 * each component comes from a byte passed through TypeUtils.convertTo with 6; otherwise each is a
 * short stored as read. The array is set on the record, which replaces slot 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.OperatorBase;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.properties.ValueRecord;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.util.TypeUtils;

public class ValueRecordOperator extends OperatorBase {
    @Override
    public boolean apply(Record[] expandoRecords, Stream stream) {

        // Value record
        ValueRecord valueRecord = new ValueRecord(expandoRecords[0]);
        BinaryReader br = new BinaryReader(stream);

        // Create the segment array
        ColorModel2[] segments = (ColorModel2[]) ArrayUtil.cloneArray(ArrayUtil.createArray(TypeUtils.arrayTypeOf(ColorModel2.class), valueRecord.getLowValue()));

        // Extract segment values
        if (valueRecord.isHighBitSet()) {
            // Each segment takes four reads in either branch. Example: a low value of 3 means 12
            // reads, bytes here or shorts in the other branch.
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
