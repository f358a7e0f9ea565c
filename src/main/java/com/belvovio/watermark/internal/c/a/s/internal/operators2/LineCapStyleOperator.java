/*
 * Wraps the slot-0 record as a LineCapStyle, reads one int from the stream as its value, and
 * stores the wrapped record back into slot 0. The stream advances only by that single read.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.OperatorBase;
import com.belvovio.watermark.internal.properties.LineCapStyle;
import com.belvovio.watermark.internal.properties.Record;

public class LineCapStyleOperator extends OperatorBase {

    @Override
    public boolean apply(Record[] expandoRecords, Stream stream) {

        // Line cap style
        LineCapStyle lineCapStyle = new LineCapStyle(expandoRecords[0]);
        BinaryReader br = new BinaryReader(stream);

        lineCapStyle.setValue(br.readInt());

        expandoRecords[0] = lineCapStyle;
        return true;
    }
}
