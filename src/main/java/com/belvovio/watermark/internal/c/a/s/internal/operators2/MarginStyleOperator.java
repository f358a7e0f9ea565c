/*
 * Wraps the slot-0 record as a MarginStyle, reads one int from the stream as its value, and stores
 * the wrapped record back into slot 0. The stream advances only by that single read.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.OperatorBase;
import com.belvovio.watermark.internal.properties.MarginStyle;
import com.belvovio.watermark.internal.properties.Record;

public class MarginStyleOperator extends OperatorBase {
    @Override
    public boolean apply(Record[] expandoRecords, Stream stream) {

        // Margin style
        MarginStyle marginStyle = new MarginStyle(expandoRecords[0]);
        BinaryReader br = new BinaryReader(stream);

        marginStyle.setValue(br.readInt());

        expandoRecords[0] = marginStyle;
        return true;
    }
}
