/*
 * Builds a RankedSection from a fixed run of ints, a point, and a rank-sized int array. Bit 0 of
 * the first int then picks whether image data or path data follows. A fill is read last, and the
 * same flags are passed to its reader.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.s.internal.layout.RankedSection;
import com.belvovio.watermark.internal.c.a.s.internal.layout.Source;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

class EmfPlusFontFamilyReader {
    public static RankedSection readFontFamily(BinaryReader reader) {
        RankedSection fontFamily = new RankedSection();
        fontFamily.setBitCount(reader.readInt());
        fontFamily.setLength(reader.readInt());
        fontFamily.setStride(ValueReader.readInt(reader));
        // The point is copied before being handed to copyMatrixTo, so the section does not share
        // the instance readPoint returned.
        fontFamily.copyMatrixTo(EmfPlusPointReader.readPoint(reader).copy());
        fontFamily.setRank(reader.readInt());
        // The rank must be read first because it is the element count for the array that follows.
        fontFamily.setRanks(ValueReader.readIntArray(fontFamily.getRank(), reader));
        Source fontFamilyData;
        // Bit 0 of bitCount picks the nested layout. For example, 3 (binary 11) reads image data
        // and 2 (binary 10) reads path data.
        if ((fontFamily.getBitCount() & 0x1) == 1) {
            fontFamilyData = EmfPlusImageDataReader.readImageData(reader);
        }
        else {
            fontFamilyData = EmfPlusPathDataReader.readPathData(reader);
        }
        fontFamily.setSource(fontFamilyData);
        // The fill reader also depends on bitCount, so the flags must be set before this call.
        fontFamily.setTarget(new FlaggedFillReader(fontFamily.getBitCount()).readFill(reader));
        return fontFamily;
    }
}
