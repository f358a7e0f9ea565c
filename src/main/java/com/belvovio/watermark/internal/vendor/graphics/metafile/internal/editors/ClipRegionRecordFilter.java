/*
 * Replaces outRecord[0] with a ClipRegionRecord built from the original record, with its bounds
 * read from the stream through RecordFactory as a Matrix. The single-element array is the in/out
 * channel, so the caller must pass one holding the record to wrap. The method returns true unless
 * the read throws.
 */
package com.belvovio.watermark.internal.vendor.graphics.metafile.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordFactory;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.metafile.records.ClipRegionRecord;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;

public class ClipRegionRecordFilter extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] outRecord, Stream stream) {
        BinaryReader reader = new BinaryReader(stream);
        ClipRegionRecord result = new ClipRegionRecord(outRecord[0]);
        result.setBounds(new RecordFactory().<Matrix>read(reader));
        outRecord[0] = result;
        return true;
    }
}
