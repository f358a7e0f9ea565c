/*
 * Wraps records[0] in an OffsetRecord, sets its third offset from the next int in the stream,
 * stores it back and returns true.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.OffsetRecord;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class LayerEditor extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {
        OffsetRecord offset = new OffsetRecord(records[0]);
        // Only one signed int is read, and the other offsets are left untouched by this filter.
        offset.setOffset3((new BinaryReader(stream)).readInt());
        records[0] = offset;
        return true;
    }
}
