/*
 * Reads an angle float and a pivot float into a RotationStyle made from records[0]. It then fills
 * a RectangleF from either a rectangle or a matrix, as isAutoRotate selects, and stores a copy as
 * the rotation state.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.RectangleF;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.OperatorBase;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusMatrixReader;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusRectReader;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.properties.RotationStyle;

public class FontHandler extends OperatorBase {
    @Override
    public boolean apply(Record[] records, Stream stream) {
        RotationStyle styleRecord = new RotationStyle(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        styleRecord.setAngle(reader.readFloat());
        styleRecord.setPivot(reader.readFloat());
        // Whichever branch runs writes into this one RectangleF, so both kinds of input end up in
        // the same form.
        RectangleF state = new RectangleF();
        if (styleRecord.isAutoRotate()) {
            EmfPlusRectReader.readRect(reader).copyTo(state);
        } else {
            EmfPlusMatrixReader.readMatrix(reader).copyTo(state);
        }
        // The record keeps the copy made here, not the local state object.
        styleRecord.setRotationState(state.copy());
        records[0] = styleRecord;
        return true;
    }
}
