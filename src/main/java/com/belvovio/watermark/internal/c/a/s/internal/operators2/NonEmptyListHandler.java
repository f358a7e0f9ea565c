package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.OperatorBase;
import com.belvovio.watermark.internal.c.a.s.internal.properties.RecordBase;
import com.belvovio.watermark.internal.properties.ScaleStyle;

public class NonEmptyListHandler extends OperatorBase {
    @Override
    public boolean apply(RecordBase[] records, Stream stream) {
        ScaleStyle styleRecord = new ScaleStyle(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        if(styleRecord.getExtra() > 0) {
            styleRecord.setScale(reader.readFloat());
        }
        records[0] = styleRecord;
        return true;
    }
}
