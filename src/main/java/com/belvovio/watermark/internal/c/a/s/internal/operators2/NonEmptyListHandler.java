/*
 * Wraps records[0] as a ScaleStyle and reads a scale float only when the record's extra value is
 * positive.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.OperatorBase;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.properties.ScaleStyle;

public class NonEmptyListHandler extends OperatorBase {
    @Override
    public boolean apply(Record[] records, Stream stream) {
        ScaleStyle styleRecord = new ScaleStyle(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        // With an extra of 0 or less, no bytes are consumed and the scale is left as the
        // ScaleStyle constructor set it. For example, an extra of 4 reads one float.
        if(styleRecord.getExtra() > 0) {
            styleRecord.setScale(reader.readFloat());
        }
        records[0] = styleRecord;
        return true;
    }
}
