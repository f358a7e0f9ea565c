/*
 * Gathers strings into a StringList while records are read and writes them back as a block, each
 * followed by a 16-bit zero. Each read record carries two bytes that appendRecord skips, matching
 * getRecordSize, and getEntryCount reports the list's size.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

final class ZeroTerminatedStringRecord extends RecordBase {
    private StringList strings = new StringList();

    final StringList getStrings() {
        return this.strings;
    }

    @Override
    protected final void appendRecord(String str, BinaryReader stream) throws Exception {
        this.strings.add(str);
        stream.readUInt16();
    }

    @Override
    protected final int getEntryCount() {
        return this.strings.getCount();
    }

    @Override
    protected final int getRecordSize() {
        return 2;
    }

    @Override
    protected final void writeRecords(BinaryWriter writer) throws Exception {
        for (int i = 0; i < this.strings.getCount(); i++) {
            ContentWriter.writeString(this.strings.get(i), Integer.MAX_VALUE, writer, true, false);
            // A 16-bit zero closes every string, empty ones included.
            writer.writeInt16((short) 0);
        }
    }
}
