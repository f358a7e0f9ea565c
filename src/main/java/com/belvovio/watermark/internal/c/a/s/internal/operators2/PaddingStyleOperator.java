/*
 * Wraps the slot-0 record as a PaddingStyle, stores it back into slot 0 and returns true. Unlike
 * most operators in this package, no fields are read from the stream here.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.OperatorBase;
import com.belvovio.watermark.internal.properties.PaddingStyle;
import com.belvovio.watermark.internal.properties.Record;

public class PaddingStyleOperator extends OperatorBase {
    @Override
    public boolean apply(Record[] expandoRecords, Stream stream) {

        // Padding style
        PaddingStyle paddingStyle = new PaddingStyle(expandoRecords[0]);
        BinaryReader br = new BinaryReader(stream);

        expandoRecords[0] = paddingStyle;
        return true;
    }

}
