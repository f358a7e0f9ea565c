/*
 * Collects the strings handed to it while records are read, keeping them in arrival order with
 * duplicates, for getCount and getStringAt. Each record carries four bytes that appendRecord
 * skips, matching getRecordSize. Writing and the entry count are not supported.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.util.ListHelpers;

import java.util.ArrayList;

final class PrefixedStringRecord extends RecordBase {
    private ArrayList items = new ArrayList();

    @Override
    protected final void appendRecord(String str, BinaryReader stream) throws Exception {
        ListHelpers.addAndGetIndex(this.items, str);
        stream.readBytes(4);
    }

    @Override
    protected final int getEntryCount() {
        throw new UnsupportedOperationException();
    }

    @Override
    protected final int getRecordSize() {
        return 4;
    }

    @Override
    protected final void writeRecords(BinaryWriter writer) {
        throw new UnsupportedOperationException();
    }

    final int getCount() {
        return this.items.size();
    }

    /**
     * An index outside 0 to getCount() - 1 makes ArrayList.get throw.
     */
    final String getStringAt(int index) {
        return (String) this.items.get(index);
    }
}
