/*
 * Decodes a payload into a ClipRectRecord whose bounds are a Matrix read by RecordFactory. The
 * record then replaces records[0], and true is returned.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.metafile.records.ClipRectRecord;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordFactory;

public class FontRecordHandler2 extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {
        BinaryReader reader = new BinaryReader(stream);
        ClipRectRecord record = new ClipRectRecord(records[0]);
        // This is the only read, so the bounds begin at the current stream position.
        record.setBounds((Matrix)(new RecordFactory()).read(reader));
        records[0] = record;
        return true;
    }
}
