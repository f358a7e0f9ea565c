/*
 * Reads an extent record field by field in stream order. It ends with a body whose layout depends
 * on the flags read first.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.common.drawing.core.internal.layout.ExtentRecord;

class ExtentRecordReader {

    public static ExtentRecord readExtentRecord(BinaryReader reader) {
        ExtentRecord record = new ExtentRecord();
        // Flags come first (MS-EMFPLUS 2.2.2.11); they are read unsigned and later select the body layout.
        record.setFlags(reader.readUInt32());
        // Each read advances the stream, so these setters must keep this order. The signed and
        // unsigned reads must also match the field widths in the data.
        record.setX(reader.readInt32());
        record.setY(reader.readInt32());
        record.setCount(reader.readInt32());
        record.setStride(reader.readInt32());
        record.setLength(reader.readInt32());
        record.setIndex(reader.readUInt32());
        record.setOffset(reader.readUInt32());
        record.setPoint1(EmfPlusPointReader.readPoint(reader).getValue());
        record.setPoint2(EmfPlusPointReader.readPoint(reader).getValue());
        // The body reader gets the stored flags, so records with different flag bits read
        // different amounts of data here.
        record.setBody(new FlaggedBodyReader(record.getFlags()).readBody(reader));
        return record;
    }
}
