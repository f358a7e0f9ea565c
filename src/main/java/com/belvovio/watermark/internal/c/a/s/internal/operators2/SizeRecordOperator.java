package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.BaseOperator;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusMatrixReader;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusRectReader;
import com.belvovio.watermark.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.watermark.internal.properties.SizeRecord;

public class SizeRecordOperator extends BaseOperator {
    @Override
    public boolean apply(PropertyRecord[] expandoRecords, Stream stream) {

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
