/*
 * Builds a CharacterStyle from records[0] and reads char spacing, font size, a matrix and a line
 * height. It then reads a fill brush with one of three readers: the fill reader when isUnderline
 * holds, else the pattern reader when isBold holds, else the point-array reader. Each of the three
 * readers receives the stored line height as its first argument.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.OperatorBase;
import com.belvovio.watermark.internal.c.a.s.internal.parse.EmfPlusFillReader;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusMatrixReader;
import com.belvovio.watermark.internal.c.a.s.internal.parse.EmfPlusPatternReader;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusPointReader;
import com.belvovio.watermark.internal.properties.CharacterStyle;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

public class FunctionObjectHandler extends OperatorBase {
    @Override
    public boolean apply(Record[] records, Stream stream) {
        CharacterStyle styleRecord = new CharacterStyle(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        styleRecord.setCharSpacing(reader.readInt());
        styleRecord.setFontSize(reader.readInt());
        styleRecord.setFontStyleState(EmfPlusMatrixReader.readMatrix(reader).copy());
        // The line height must be stored before the branch, because getLineHeight supplies the
        // first argument of every reader below.
        styleRecord.setLineHeight(reader.readInt());
        // isUnderline is tested first, so when both flags hold the fill reader runs. The point
        // array is the fallback when neither flag holds.
        if(styleRecord.isUnderline()) {
            styleRecord.setFillBrush(ArrayUtil.wrap(EmfPlusFillReader.readFill(styleRecord.getLineHeight(), reader)));
        } else if(styleRecord.isBold()) {
            styleRecord.setFillBrush(ArrayUtil.wrap(EmfPlusPatternReader.readPattern(styleRecord.getLineHeight(), reader)));
        } else {
            styleRecord.setFillBrush(ArrayUtil.wrap(EmfPlusPointReader.readPointArray(styleRecord.getLineHeight(), reader)));
        }
        records[0] = styleRecord;
        return true;
    }
}
