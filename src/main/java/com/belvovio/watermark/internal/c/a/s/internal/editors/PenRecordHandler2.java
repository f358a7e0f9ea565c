/*
 * Decodes a payload into a FillStyle whose brush is a Matrix read by RecordFactory. The result is
 * stored in records[0], and the method returns true.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.FillStyle;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordFactory;

public class PenRecordHandler2 extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {
        BinaryReader reader = new BinaryReader(stream);
        FillStyle record = new FillStyle(records[0]);
        // The same RecordFactory that other handlers use for transforms supplies the brush here,
        // cast to Matrix.
        record.setBrush((Matrix)(new RecordFactory()).read(reader));
        records[0] = record;
        return true;
    }
}
