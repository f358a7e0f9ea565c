/*
 * Expands each one-byte record into repeated copies of its string, so getStringAt can look strings
 * up by position. Reading is the only supported direction.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.util.ListHelpers;

import java.util.ArrayList;

final class StringRepeatRecord extends RecordBase {
    private ArrayList items = new ArrayList();

    @Override
    protected final void appendRecord(String str, BinaryReader stream) throws Exception {
        // The byte is read unsigned, 0 to 255: a count of 3 adds three copies and 0 adds none.
        int count = stream.readByte() & 255;
        for (int i = 0; i < count; i++) {
            ListHelpers.addAndGetIndex(this.items, str);
        }
    }

    @Override
    protected final int getEntryCount() {
        throw new UnsupportedOperationException();
    }

    @Override
    protected final int getRecordSize() {
        return 1;
    }

    @Override
    protected final void writeRecords(BinaryWriter writer) {
        throw new UnsupportedOperationException();
    }

    final String getStringAt(int index) {
        // Past the end an empty string comes back, but a negative index still makes ArrayList.get
        // throw.
        return index < this.items.size() ? (String) this.items.get(index) : "";
    }
}
