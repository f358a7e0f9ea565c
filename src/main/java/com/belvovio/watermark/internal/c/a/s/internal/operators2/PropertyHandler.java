/*
 * Wraps records[0] as a DataRecord and reads as many raw bytes as its extra value gives, storing
 * them as the record's data.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.OperatorBase;
import com.belvovio.watermark.internal.properties.DataRecord;
import com.belvovio.watermark.internal.properties.Record;

public class PropertyHandler extends OperatorBase {
    @Override
    public boolean apply(Record[] records, Stream stream) {
        DataRecord styleRecord = new DataRecord(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        // Extra serves as the payload length. For example, an extra of 12 consumes 12 bytes and
        // leaves the stream just after them.
        styleRecord.setData(reader.readBytes(styleRecord.getExtra()));
        records[0] = styleRecord;
        return true;
    }
}
