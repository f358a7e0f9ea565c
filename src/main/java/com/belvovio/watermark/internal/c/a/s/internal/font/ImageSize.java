package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * The table directory at the start of sfnt data (OpenType, "Table Directory"): the number of
 * tables and, for each, its tag, checksum, offset and length.
 */
class ImageSize
{
    public int tableCount;
    public ResizableList<TableRecord> tableRecords = new ResizableList<TableRecord>();

    ImageSize(byte[] data)
    {
        ByteReader reader = new ByteReader(data);
        reader.readOffset();
        tableCount = reader.readUShort();
        reader.readUShort();
        reader.readUShort();
        reader.readUShort();
        for (int i = 0; i < tableCount; i++)
        {
            long tag = reader.readOffset();
            long checksum = reader.readOffset();
            long offset = reader.readOffset();
            long length = reader.readOffset();
            TableRecord record = new TableRecord(TableTags.tagName(tag), length);
            record.checksum = checksum;
            record.offset = offset;
            tableRecords.addItem(record);
        }
    }
}
