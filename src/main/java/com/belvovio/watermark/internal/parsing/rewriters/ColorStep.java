/*
 * Reads a transform matrix through SixFieldReader and stores it on a MatrixDataRecord, which then
 * replaces the record in slot 0 of the array.
 */
package com.belvovio.watermark.internal.parsing.rewriters;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.TransformMatrix;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.SixFieldReader;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordHandler;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.records2.MatrixDataRecord;

public class ColorStep extends RecordHandler {
    @Override
    public boolean parseRecords(BaseRecord[] baseRecords, Stream stream)
    {
        final MatrixDataRecord outRecord = new MatrixDataRecord(baseRecords[0]);
        final BinaryReader binaryReader = new BinaryReader(stream);

        // The cast assumes that SixFieldReader returns a TransformMatrix; any other result would
        // raise a ClassCastException here, before slot 0 is replaced.
        outRecord.setMatrixData((TransformMatrix) new SixFieldReader().read(binaryReader));

        baseRecords[0] = outRecord;
        return true; 
    }
}
