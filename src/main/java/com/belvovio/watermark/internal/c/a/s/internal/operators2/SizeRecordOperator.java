package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.OperatorBase;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusMatrixReader;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusRectReader;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.properties.SizeRecord;

public class SizeRecordOperator extends OperatorBase {
    @Override
    public boolean apply(Record[] expandoRecords, Stream stream) {

        // Size record
        SizeRecord sizeRecord = new SizeRecord(expandoRecords[0]);
        BinaryReader br = new BinaryReader(stream);

        sizeRecord.setWidth(br.readInt());
        sizeRecord.setHorizontal(br.readFloat());
        sizeRecord.setVertical(br.readFloat());

        // Check geometry type and read geometry
        if (sizeRecord.isRelative()) sizeRecord.setGeometry(EmfPlusRectReader.readRect(br).build());
        else sizeRecord.setGeometry(EmfPlusMatrixReader.readMatrix(br).build());

        expandoRecords[0] = sizeRecord;
        return true;
    }
}
