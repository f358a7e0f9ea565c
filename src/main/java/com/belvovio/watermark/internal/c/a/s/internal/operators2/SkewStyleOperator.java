/*
 * Decodes a skew style. The X and Y skew floats are read first. Then either a rectangle or a
 * matrix is read, depending on isSkewed, and the result of copy() on it is kept as the skew state.
 * The style then replaces slot 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.OperatorBase;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusMatrixReader;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusRectReader;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.properties.SkewStyle;

public class SkewStyleOperator extends OperatorBase {
    @Override
    public boolean apply(Record[] expandoRecords, Stream stream) {

        // Skew style
        SkewStyle skewStyle = new SkewStyle(expandoRecords[0]);
        BinaryReader br = new BinaryReader(stream);

        // X and Y skew
        skewStyle.setSkewX(br.readFloat());
        skewStyle.setSkewY(br.readFloat());

        // Check skew state and read skewed data
        if (skewStyle.isSkewed()) skewStyle.setSkewState(EmfPlusRectReader.readRect(br).copy());
        else skewStyle.setSkewState(EmfPlusMatrixReader.readMatrix(br).copy());

        expandoRecords[0] = skewStyle;
        return true;
    }
}
