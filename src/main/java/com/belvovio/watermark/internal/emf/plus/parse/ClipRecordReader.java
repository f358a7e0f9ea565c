/*
 * Reads a clip record as a 32-bit size followed by a path. The size is stored as read and does not
 * limit how much the path read consumes.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.common.drawing.core.internal.layout.ClipRecord;

class ClipRecordReader {

    public static ClipRecord readClipRecord(BinaryReader reader) {
        ClipRecord record = new ClipRecord();
        record.setSize(reader.readInt32());
        record.setPath(EmfPlusPathReader.readPath(reader));
        return record;
    }
}
