/*
 * Sequence of GroupItemRecord entries that all share one code page. read parses entries until the
 * next 16-bit value in the stream is 15. write emits them in the order they were read. The
 * terminator itself is neither consumed nor written here.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

import java.util.List;

public class RecordGroup extends Record
{
    private final int codePage;
    private ResizableList<GroupItemRecord> items = new ResizableList();

    RecordGroup(int codePage)
    {
        this.codePage = codePage;
    }

    // Reads records until the next record id is 15
    @Override
    void read(BinaryReader reader)
    {
        // The check peeks without consuming, so the 15 stays in the stream for the caller; the
        // stream must contain that value or the loop keeps reading.
        while (RecordIo.peekUnsignedShort(reader) != 15)
        {
            // Each entry gets the group's code page, so every string inside the group is decoded
            // the same way.
            GroupItemRecord record = new GroupItemRecord(codePage);
            record.read(reader);
            this.items.addItem(record);
        }
    }

    @Override
    void write(BinaryWriter writer)
    {
        // Order in the list is output order, so changing the list through getItemsList changes
        // what is written.
        for (GroupItemRecord record : this.items)
        {
            record.write(writer);
        }
    }

    ResizableList<GroupItemRecord> getItemsList()
    {
        return this.items;
    }

    public List<GroupItemRecord> getItems()
    {
        return ResizableList.asList(this.getItemsList());
    }
}
