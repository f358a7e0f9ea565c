package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.system.BitConverter;

/**
 * The 14-byte header that precedes the body of a revision-log record (MS-XLS 2.5.221 RRDHeader):
 * the record's size in memory, its revision number, its revision type, its flags (accepted, undo,
 * unused, delete at the edge of a sort) and the tab it belongs to. The reader fills id, parentId,
 * kind, the flags and index; the writer writes length, count, kind, the flags and index.
 */
class RecordHeader {
    int id;
    int parentId;
    int kind;
    boolean primaryFlag;
    boolean secondaryFlag;
    boolean tertiaryFlag;
    boolean quaternaryFlag;
    int index;
    int level;
    int count;
    int extra;
    int length;

    RecordHeader() {
    }

    /**
     * The header of a record to write: its size, revision number, type, flags and tab.
     */
    RecordHeader(RevisionRecord record) {
        id = record.id;
        length = record.id;
        parentId = record.parentId;
        count = record.parentId;
        kind = record.kind;
        primaryFlag = record.primaryFlag;
        secondaryFlag = record.secondaryFlag;
        tertiaryFlag = record.tertiaryFlag;
        quaternaryFlag = record.quaternaryFlag;
        index = record.index;
        level = record.level;
        extra = record.extra;
    }

    /**
     * The header of a sheet's record: its tab.
     */
    RecordHeader(SheetContext sheet) {
        index = sheet.globals.index;
    }

    /**
     * Sets the record's header values from this header.
     */
    void applyTo(RevisionRecord record) {
        record.id = id;
        record.parentId = parentId;
        record.kind = kind;
        record.primaryFlag = primaryFlag;
        record.secondaryFlag = secondaryFlag;
        record.tertiaryFlag = tertiaryFlag;
        record.quaternaryFlag = quaternaryFlag;
        record.index = index;
        record.level = level;
        record.count = count;
        record.extra = extra;
    }

    /**
     * Writes the 14 bytes at offset and returns the offset after them.
     */
    int write(byte[] buffer, int offset) {
        System.arraycopy(BitConverter.getBytes(length), 0, buffer, offset, 4);
        offset += 4;
        System.arraycopy(BitConverter.getBytes(count), 0, buffer, offset, 4);
        offset += 4;
        System.arraycopy(BitConverter.getBytes(kind), 0, buffer, offset, 2);
        offset += 2;
        int flags = 0;
        if (primaryFlag) {
            flags |= 0x01;
        }
        if (secondaryFlag) {
            flags |= 0x02;
        }
        if (tertiaryFlag) {
            flags |= 0x04;
        }
        if (quaternaryFlag) {
            flags |= 0x08;
        }
        System.arraycopy(BitConverter.getBytes(flags), 0, buffer, offset, 2);
        offset += 2;
        System.arraycopy(BitConverter.getBytes(index), 0, buffer, offset, 2);
        offset += 2;
        return offset;
    }
}
