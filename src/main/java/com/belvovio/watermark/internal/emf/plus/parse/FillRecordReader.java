/*
 * Reads a fill record as a 32-bit size followed by a path. The size is kept as read and does not
 * limit how much of the path is read.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.common.drawing.core.internal.layout.FillRecord;

class FillRecordReader {

    public static FillRecord readFillRecord(BinaryReader reader) {
        FillRecord record = new FillRecord();
        record.setSize(reader.readInt32());
        record.setPath(EmfPlusPathReader.readPath(reader));
        return record;
    }
}
