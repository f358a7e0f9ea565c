/*
 * Reads a rectangle record as a fixed sequence of unsigned and signed 32-bit fields, followed by
 * two points taken as plain values.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.common.drawing.core.internal.layout.RectRecord;

class RectRecordReader {

    public static RectRecord readRectRecord(BinaryReader reader) {
        RectRecord record = new RectRecord();
        record.setX(reader.readUInt32());
        record.setY(reader.readUInt32());
        record.setWidth(reader.readUInt32());
        // Only a positive value counts as enabled. Zero and any negative value, such as -1, give
        // false.
        record.setEnabled(reader.readInt32() > 0);
        record.setCount(reader.readInt32());
        record.setStride(reader.readInt32());
        record.setOffset(reader.readInt32());
        record.setPitch(reader.readUInt32());
        record.setLength(reader.readUInt32());
        record.setPoint1(EmfPlusPointReader.readPoint(reader).getValue());
        record.setPoint2(EmfPlusPointReader.readPoint(reader).getValue());
        return record;
    }
}
