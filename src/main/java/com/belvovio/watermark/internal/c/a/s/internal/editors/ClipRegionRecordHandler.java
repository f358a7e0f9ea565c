/*
 * Decodes a world-transform modification record. records[0] is wrapped as an
 * EmfModifyWorldTransformRecord, a transform matrix is read first and an unsigned 32-bit mode
 * second, and the result replaces records[0].
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.metafile.records.EmfModifyWorldTransformRecord;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers.MatrixReader;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.TransformMatrix;

public class ClipRegionRecordHandler extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {
        EmfModifyWorldTransformRecord emfRecord = new EmfModifyWorldTransformRecord(records[0]);
        BinaryReader reader = new BinaryReader(stream);

        emfRecord.setTransform((TransformMatrix) (new MatrixReader().read(reader)));
        // The mode follows the matrix in the stream, so these two reads cannot be swapped. The
        // mask keeps the mode as an unsigned value.
        emfRecord.setMode(reader.readUInt32() & 4294967295L);

        records[0] = emfRecord;

        return true;
    }
}
