/*
 * Rebuilds arr[0] as a RectRecord from six unsigned 32-bit fields. It then hands the record's
 * start offset, its size, five of those fields and the first field cast to int to a RecordReader.
 * That reader reads the brush object that follows.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordReader;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.RectRecord;

public class HeaderFilter extends StreamFilter
{
    @Override
    public boolean filter(EmfRecord[] arr, Stream s)
    {
        // The offset is taken before any read so that it still points at the record header.
        long __dsr = s.getPosition() - 8; // start of the record, 8 bytes before the current position
        RectRecord record = new RectRecord(arr[0]);
        BinaryReader br = new BinaryReader(s);
        record.setLeft(br.readUInt32());
        record.setTop(br.readUInt32() & 0xFFFFFFFFL);
        record.setRight(br.readUInt32());
        record.setBottom(br.readUInt32());
        record.setWidth(br.readUInt32());
        record.setHeight(br.readUInt32());
        // The argument order matters. After the offset and size come right, bottom, width and
        // height, with left last as an int. The top value is not passed.
        RecordReader next = new RecordReader(__dsr, record.getSize(),
            record.getRight(), record.getBottom(),
            record.getWidth(), record.getHeight(),
            (int)record.getLeft());
        record.setBrush(next.read(br));
        arr[0] = record;
        return true;
    }
}
