/*
 * Decodes a record payload into a TransformSegmentsPlain: first a Matrix read by RecordFactory,
 * then an unsigned 32-bit count, then that many segments via RecordEncoder.readSegments. The
 * decoded record replaces records[0], the single slot the caller passes in, and the method returns
 * true.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.TransformSegmentsPlain;
import com.belvovio.watermark.internal.c.a.s.internal.readers.RecordEncoder;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordFactory;

public class ArcRecordHandler extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {
        BinaryReader reader = new BinaryReader(stream);
        TransformSegmentsPlain record = new TransformSegmentsPlain(records[0]);
        record.setTransform((Matrix)(new RecordFactory()).read(reader));
        // The count must be stored before the next line, because it sets how many segments are
        // read; a count of 4 reads four segments.
        record.setCount(reader.readUInt32());
        record.setSegments(RecordEncoder.readSegments(record.getCount(), reader));
        records[0] = record;
        return true;
    }
}
