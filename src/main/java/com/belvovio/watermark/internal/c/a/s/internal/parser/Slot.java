package com.belvovio.watermark.internal.c.a.s.internal.parser;

import com.belvovio.watermark.internal.c.a.s.internal.comment.GdiCommentRecord;
import com.belvovio.watermark.internal.c.a.s.internal.properties.ObjectRecord;
import com.belvovio.watermark.internal.c.a.s.internal.properties.OffsetRecord;
import com.belvovio.watermark.internal.util.ByteUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the EMF+ records of an EMR_COMMENT_EMFPLUS (MS-EMFPLUS 2.3): after the "EMF+" identifier,
 * each record holds its type and flags (16 bits each), its size and its data size (32 bits each)
 * and its data. The header record (type 0x4001) becomes an OffsetRecord.
 */
public final class Slot {
    private static final int HEADER_TYPE = 0x4001;

    private Slot() {
    }

    public static List<ObjectRecord> parseRecords(GdiCommentRecord comment) {
        byte[] data = comment.getData();
        List<ObjectRecord> records = new ArrayList<>();
        int offset = 4;
        while (offset + 12 <= data.length) {
            int type = ByteUtil.readShort(data, offset) & 0xFFFF;
            int flags = ByteUtil.readShort(data, offset + 2) & 0xFFFF;
            int size = ByteUtil.readInt(data, offset + 4);
            int dataSize = ByteUtil.readInt(data, offset + 8);
            if (size < 12 || dataSize < 0 || dataSize > size - 12 || offset + size > data.length) {
                break;
            }
            byte[] body = new byte[dataSize];
            System.arraycopy(data, offset + 12, body, 0, dataSize);
            records.add(type == HEADER_TYPE ? new OffsetRecord(type, flags, body) : new ObjectRecord(type, flags, body));
            offset += size;
        }
        return records;
    }
}
