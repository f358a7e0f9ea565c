/*
 * Record tagged 15 that holds a two-byte count, a RangeRecord and a run of RecordDocument entries,
 * each built with this record's version. Reading takes documents for as long as the next tag is
 * 25; writing emits the current list size as the count, so adding to or removing from getItemList
 * changes what is written.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import java.util.List;

public class ItemListRecord extends TaggedRecord {
    private final ResizableList<RecordDocument> documents;
    private final int version;

    ItemListRecord(int version) {
        this.documents = new ResizableList<RecordDocument>();
        this.version = version;
    }

    @Override
    public int getTag() {
        return 15;
    }

    private long length;
    private int flags;
    private RangeRecord range = new RangeRecord();

    @Override
    protected void readBody(BinaryReader reader) {
        length = reader.readUInt32();
        flags = reader.readUInt16();
        range.read(reader);
        // The two-byte value read above is not used as a loop bound; a tag other than 25 ends the
        // list, so a list with no documents is accepted.
        while (RecordIo.peekTag(reader) == 25) {
            RecordDocument document = new RecordDocument(version);
            document.read(reader);
            documents.addItem(document);
        }
    }

    @Override
    protected void writeBody(BinaryWriter writer) {
        // A constant length of 2 is written here, not the length field read earlier.
        writer.writeIntLow(TypeUtils.toLong(2, 9));
        writer.writeShortFromInt(TypeUtils.checkedInt(documents.size(), 9));
        range.write(writer);
        for (RecordDocument document : documents) {
            document.write(writer);
        }
    }

    ResizableList<RecordDocument> getItemList() {
        return documents;
    }

    public List<RecordDocument> getItems() {
        return ResizableList.asList(this.getItemList());
    }

}
