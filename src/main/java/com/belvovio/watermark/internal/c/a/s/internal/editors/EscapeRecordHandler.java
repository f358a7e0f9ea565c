/*
 * Decodes a payload into a TransformSegmentsData: a Matrix, an unsigned 32-bit count, that many
 * segments via RecordEncoder.readSegments, and then a byte block whose length is the same count.
 * The record replaces records[0], and the method returns true.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.TransformSegmentsData;
import com.belvovio.watermark.internal.c.a.s.internal.readers.RecordEncoder;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordFactory;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayCopier;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

public class EscapeRecordHandler extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {
        BinaryReader reader = new BinaryReader(stream);
        TransformSegmentsData record = new TransformSegmentsData(records[0]);
        record.setTransform((Matrix)(new RecordFactory()).read(reader));
        record.setCount(reader.readUInt32());
        record.setSegments(RecordEncoder.readSegments(record.getCount(), reader));
        byte[] data = new byte[(int)record.getCount()];
        // The bytes read from the stream are copied into data from index 0 for count elements;
        // with a count of 5, five segments come before five copied bytes.
        ArrayCopier.copy(ArrayUtil.wrap(reader.readBytes((int)record.getCount())), 0, ArrayUtil.wrap(data), 0, (int)record.getCount());
        record.setData(data);
        records[0] = record;
        return true;
    }
}
