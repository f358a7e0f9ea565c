/*
 * Makes a LabelRecord from records[0], reads one matrix with EmfPlusMatrixReader, and passes a
 * copy of it to copyBoundsTo before storing the record back.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.OperatorBase;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusMatrixReader;
import com.belvovio.watermark.internal.properties.LabelRecord;
import com.belvovio.watermark.internal.properties.Record;

public class LabelHandler extends OperatorBase {
    @Override
    public boolean apply(Record[] records, Stream stream) {
        LabelRecord styleRecord = new LabelRecord(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        // Nothing else is read, so the stream is left just after the matrix.
        styleRecord.copyBoundsTo(EmfPlusMatrixReader.readMatrix(reader).copy());
        records[0] = styleRecord;
        return true;
    }
}
