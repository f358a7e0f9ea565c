/*
 * Builds a PairRecord from records[0] and reads, in order, a value int, an item-count int and a
 * matrix for the first bounds. It then reads the second bounds as a rectangle or a matrix, as
 * isFlag14 selects.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.OperatorBase;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusMatrixReader;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusRectReader;
import com.belvovio.watermark.internal.properties.PairRecord;
import com.belvovio.watermark.internal.properties.Record;

public class ColorHandler extends OperatorBase {
    @Override
    public boolean apply(Record[] records, Stream stream) {
        PairRecord styleRecord = new PairRecord(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        styleRecord.setValue(reader.readInt());
        styleRecord.setItemCount(reader.readInt());
        styleRecord.copyFirstBoundsTo(EmfPlusMatrixReader.readMatrix(reader).copy());
        // isFlag14 decides how the bytes after the first matrix are read: as a rectangle when it
        // is set, and as another matrix otherwise.
        if (styleRecord.isFlag14()) {
            styleRecord.copySecondBoundsTo(EmfPlusRectReader.readRect(reader).copy());
        } else {
            styleRecord.copySecondBoundsTo((EmfPlusMatrixReader.readMatrix(reader)).copy());
        }
        records[0] = styleRecord;
        return true;
    }
}
