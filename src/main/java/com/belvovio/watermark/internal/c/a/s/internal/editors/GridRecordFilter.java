/*
 * Rebuilds arr[0] as a GridRecord from two unsigned 32-bit fields. Only when the first field is
 * non-zero does it read an embedded descriptor with FieldReader. In that case it checks that the
 * descriptor used exactly that many bytes of the stream.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.exceptions.InvalidDataException;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.ObjectArrayRecord;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers.FieldReader;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.GridRecord;

public class GridRecordFilter extends StreamFilter
{
    @Override
    public boolean filter(EmfRecord[] arr, Stream s)
    {
        BinaryReader br = new BinaryReader(s);
        GridRecord record = new GridRecord(arr[0]);
        record.setRowCount(br.readUInt32());
        record.setColCount(br.readUInt32() & 0xFFFFFFFFL);
        // A zero first field means no descriptor follows, so setFormat is not called.
        if ((record.getRowCount() & 0xFFFFFFFFL) > 0)
        {
            long ar = br.getStream().getPosition(); // guard to check enclosed descriptor
            record.setFormat((ObjectArrayRecord)new FieldReader().read(br));
            // The first field doubles as the expected byte size of the descriptor. If it is 24 and
            // FieldReader moves the stream 20 bytes, InvalidDataException is thrown. The (int)
            // cast applies to the measured distance before the comparison.
            if ((int)(br.getStream().getPosition() - ar) != (record.getRowCount()
                & 0xFFFFFFFFL))
            {
                throw new InvalidDataException();
            }
        }
        arr[0] = record;
        return true;
    };
}
