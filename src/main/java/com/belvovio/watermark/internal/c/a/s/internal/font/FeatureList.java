/*
 * Reads a feature list in two passes. First it seeks to the list offset, reads a 16-bit count, and
 * reads that many headers of a four-unit tag followed by a 16-bit offset. Then it builds one
 * FeatureRecord per header, in header order, each read through ListItem.read. All headers are read
 * before any record, so the headers are taken from one contiguous run of data.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class FeatureList extends ListItem {
    private ResizableList<FeatureRecord> records = new ResizableList<FeatureRecord>();

    public FeatureList(long offset) {
        super(offset);
    }

    public final FeatureRecord getRecord(int index) {
        return records.get_Item(index);
    }

    @Override
    public void read(BinaryReader reader) {
        reader.seek(offset & 0xFFFFFFFFL);
        int count = reader.readUnsignedShort();
        ResizableList<RecordHeader> headers = new ResizableList<RecordHeader>(count & 0xFFFF);
        for (int index = 0; index < (count & 0xFFFF); index++) {

            RecordHeader rec = new RecordHeader();
            rec.tag = reader.readStringUtf8(4);
            rec.offset = reader.readUnsignedShort();

            headers.addItem(rec);
        }

        records.setCapacity(count & 0xFFFF);
        for (int index = 0; index < (count & 0xFFFF); index++) {
            // Each record lies at the list offset plus the header's 16-bit offset, masked to
            // unsigned 32 bits. For example, a list at 0x40 with a header offset of 0x1A gives a
            // record at 0x5A.
            this.records.addItem(ListItem
                    .read(new FeatureRecord((offset & 0xFFFFFFFFL) + (headers.get_Item(index).offset & 0xFFFF) & 0xFFFFFFFFL, headers.get_Item(index).tag), reader));
        }
    }

    private static class RecordHeader {
        public String tag;
        public int offset;

        public RecordHeader() {
            this.tag = StringHelper.empty;
            this.offset = 0;
        }
    }

    public final FeatureRecord getFeature(int index) {
        return getRecord(index);
    }
}
