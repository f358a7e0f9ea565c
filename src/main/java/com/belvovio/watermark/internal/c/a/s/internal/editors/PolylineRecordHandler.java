/*
 * Decodes a record into a PathRecord whose points fill a block of known byte length. After a shape
 * matrix and two unsigned values, the first value gives the block size, and FieldReader entries
 * are read until too little of the block remains.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordFactory;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.PathRecord;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers.FieldReader;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.ObjectArrayRecord;

public class PolylineRecordHandler extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {

        BinaryReader reader = new BinaryReader(stream);
        PathRecord fillRecord = new PathRecord(records[0]);
        fillRecord.setShape((Matrix) (new RecordFactory().read(reader)));
        fillRecord.setOriginX(reader.readUInt32());
        fillRecord.setOriginY(reader.readUInt32());
        // The block end is the position after both values plus the unsigned OriginX. With the
        // stream at 40 and OriginX 64, the end is 104.
        long offset = stream.getPosition() + (fillRecord.getOriginX() & 4294967295L);

        ResizableList points = new ResizableList();

        // Read entries while more than 20 bytes of the block remain
        while (offset - stream.getPosition() > 20L) {
            // Each entry read advances the stream, so the loop stops once 20 bytes or fewer
            // remain. With the end at 104 and the stream at 84, no further entry is read.
            ObjectArrayRecord point = (ObjectArrayRecord) (new FieldReader().read(reader));
            points.addItem(point);
        }

        // The growable list is copied into an array only after reading, since the entry count is
        // known only once the loop ends.
        fillRecord.setPoints((ObjectArrayRecord[]) points.toArray(new ObjectArrayRecord[0]));
        records[0] = fillRecord;

        return true;
    }
}
