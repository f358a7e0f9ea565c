/*
 * Turns records[0] into a LinkedRecord whose items are a list parsed by EmfPlusListReader from the
 * same stream, then puts the record back in slot 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.OperatorBase;
import com.belvovio.watermark.internal.c.a.s.internal.parse.EmfPlusListReader;
import com.belvovio.watermark.internal.properties.LinkedRecord;
import com.belvovio.watermark.internal.properties.Record;

public class ByteSetHandler extends OperatorBase {
    @Override
    public boolean apply(Record[] records, Stream stream) {
        LinkedRecord styleRecord = new LinkedRecord(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        // The list reader starts at the current stream position and decides for itself how many
        // bytes it consumes.
        styleRecord.setItems(EmfPlusListReader.readList(reader));
        records[0] = styleRecord;
        return true;
    }
}
