/*
 * Decodes a payload into a PenRecord whose pen is a LongPoint read by PartReader. That record
 * takes the place of the base record passed in records[0].
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.chart.layout.shared.internal.records.LongPoint;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.PenRecord;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers.PartReader;

public class ClipRecordHandler extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {
        PenRecord record = new PenRecord(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        // This is the handler's only read, so nothing after the LongPoint is consumed here.
        record.setPen((LongPoint)(new PartReader()).read(reader));
        records[0] = record;
        return true;
    }
}
