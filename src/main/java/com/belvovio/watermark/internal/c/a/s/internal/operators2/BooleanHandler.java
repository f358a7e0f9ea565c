/*
 * Reads an int into a ParagraphStyle built from records[0]. It then reads either a rectangle or a
 * matrix, as isEnabled selects, and stores a copy of that shape as the style state.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.OperatorBase;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusMatrixReader;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusRectReader;
import com.belvovio.watermark.internal.properties.ParagraphStyle;
import com.belvovio.watermark.internal.properties.Record;

public class BooleanHandler extends OperatorBase {
    @Override
    public boolean apply(Record[] records, Stream stream) {
        ParagraphStyle styleRecord = new ParagraphStyle(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        styleRecord.setValue(reader.readInt());
        // Only one of the two readers runs, so the layout of the stream after the int depends on
        // this flag. It is checked only after setValue has stored the int.
        if(styleRecord.isEnabled()) {
            styleRecord.setStyleState(EmfPlusRectReader.readRect(reader).copy());
        } else {
            styleRecord.setStyleState(EmfPlusMatrixReader.readMatrix(reader).copy());
        }
        records[0] = styleRecord;
        return true;
    }
}
