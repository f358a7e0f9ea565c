/*
 * Decodes a style record in which earlier ints steer later reads. Width, height, line width and
 * depth are read, followed by depth shorts as the dash pattern. Bits of height and the line width
 * then decide whether a font name is set, how many points are read, and whether a font style
 * follows.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.OperatorBase;
import com.belvovio.watermark.internal.c.a.s.internal.parse.EmfPlusFontStyleReader;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusPointReader;
import com.belvovio.watermark.internal.c.a.s.internal.arrayio.PrimitiveArrays;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.properties.StyleRecord;

public class StyleRecordOperator extends OperatorBase {
    @Override
    public boolean apply(Record[] expandoRecords, Stream stream) {

        // Style record
        StyleRecord styleRecord = new StyleRecord(expandoRecords[0]);
        BinaryReader br = new BinaryReader(stream);

        styleRecord.setWidth(br.readInt());
        styleRecord.setHeight(br.readInt());
        styleRecord.setLineWidth(br.readInt());
        styleRecord.setDepth(br.readInt());
        styleRecord.setDashPattern(PrimitiveArrays.readShorts(styleRecord.getDepth(), br));
        // Bit 0 of height only reinterprets the shorts already read as a font name; it reads
        // nothing more from the stream.
        if ((styleRecord.getHeight() & 0x01) == 0x01)
            styleRecord.setFontName(PrimitiveArrays.shortsToString(styleRecord.getDashPattern()));

        // Get fill style and font style
        int count = ((styleRecord.getHeight() & 0x0004) == 0x0004) ? 1 : styleRecord.getDepth();
        styleRecord.setFillStyles(EmfPlusPointReader.readPointArray(count, br));
        // A font style is read only when the line width is exactly 1.
        if (styleRecord.getLineWidth() == 1) styleRecord.setFontStyle(EmfPlusFontStyleReader.readFontStyle(br));

        expandoRecords[0] = styleRecord;
        return true;
    }
}
