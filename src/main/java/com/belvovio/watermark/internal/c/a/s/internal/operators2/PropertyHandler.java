package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.OperatorBase;
import com.belvovio.watermark.internal.properties.DataRecord;
import com.belvovio.watermark.internal.c.a.s.internal.properties.RecordBase;

public class PropertyHandler extends OperatorBase {
    @Override
    public boolean apply(RecordBase[] records, Stream stream) {
        DataRecord styleRecord = new DataRecord(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        styleRecord.setData(reader.readBytes(styleRecord.getExtra()));
        records[0] = styleRecord;
        return true;
    }
}
