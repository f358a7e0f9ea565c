/*
 * Decodes a size record. An int unit and two floats for width and height are read in that order. A
 * geometry block follows: a rectangle when isFlag14 holds, a matrix otherwise. The geometry is
 * handed to copyBoundsTo, and the record replaces slot 0.
 */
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

        // Unit, width and height take up the bytes ahead of the geometry block, so they must be
        // read first and in this order.
        sizeRecord.setUnit(br.readInt());
        sizeRecord.setWidth(br.readFloat());
        sizeRecord.setHeight(br.readFloat());

        // Check geometry type and read geometry
        if (sizeRecord.isFlag14()) sizeRecord.copyBoundsTo(EmfPlusRectReader.readRect(br));
        else sizeRecord.copyBoundsTo(EmfPlusMatrixReader.readMatrix(br));

        expandoRecords[0] = sizeRecord;
        return true;
    }
}
