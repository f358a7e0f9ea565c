package com.belvovio.watermark.internal.c.a.s.internal.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.layout.Cell;
import com.belvovio.watermark.internal.c.a.s.internal.layout.CellRow;
import com.belvovio.watermark.internal.c.a.s.internal.layout.StyleRecord;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusHeaderReader;

/**
 * Reads an EMF+ string format object (MS-EMFPLUS 2.2.1.9 EmfPlusStringFormat): the version, the
 * StringFormat flags, the language, the string and line alignment, the digit substitution and its
 * language, the first tab offset, the hotkey prefix, the leading and trailing margins, the tracking,
 * the trimming, the tab stop and range counts, then the tab stops and the character ranges
 * (2.2.2.44 EmfPlusStringFormatData).
 */
public class EmfPlusMetafileReader {

    public static StyleRecord readMetafile(BinaryReader reader) {
        StyleRecord format = new StyleRecord();
        format.setContext(EmfPlusHeaderReader.readHeader(reader));
        format.setTimestamp(reader.readUInt32());
        format.setFlags((short) reader.readInt());
        format.setHeight(reader.readInt());
        format.setWidth(reader.readInt());
        format.setMargin(reader.readInt());
        format.setDepth((short) reader.readInt());
        format.setScale(reader.readFloat());
        format.setLeft(reader.readInt());
        format.setOpacity(reader.readFloat());
        format.setRatio(reader.readFloat());
        format.setOffset(reader.readFloat());
        format.setRight(reader.readInt());
        format.setTop(reader.readInt());
        format.setOrder(reader.readInt());

        CellRow data = new CellRow();
        float[] tabStops = new float[format.getTop()];
        for (int i = 0; i < tabStops.length; i++) {
            tabStops[i] = reader.readFloat();
        }
        data.setWeights(tabStops);
        Cell[] ranges = new Cell[format.getOrder()];
        for (int i = 0; i < ranges.length; i++) {
            // 2.2.2.1 EmfPlusCharacterRange: First and Length.
            ranges[i] = new Cell();
            ranges[i].setRow(reader.readInt());
            ranges[i].setColumn(reader.readInt());
        }
        data.setCells(ranges);
        format.setBrush(data);
        return format;
    }
}
