/*
 * Builds a TextFrameStyle from records[0] and reads two matrices and an int in stream order. The
 * first matrix becomes the frame state, the second the inner state, and the int the inset.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.OperatorBase;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusMatrixReader;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.properties.TextFrameStyle;

public class PairObjectHandler extends OperatorBase {
    @Override
    public boolean apply(Record[] records, Stream stream) {
        TextFrameStyle styleRecord = new TextFrameStyle(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        // The two matrix reads are positional. Swapping them would exchange the frame state and
        // the inner state.
        styleRecord.setFrameState(EmfPlusMatrixReader.readMatrix(reader).copy());
        styleRecord.setInnerState(EmfPlusMatrixReader.readMatrix(reader).copy());
        styleRecord.setInset(reader.readInt());
        records[0] = styleRecord;
        return true;
    }
}
