package com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers;

import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusSetWorldTransformRecord;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.readers.MatrixReader;

/**
 * Handler that turns a generic record into an EmfPlusSetWorldTransformRecord whose whole body is a
 * single matrix.
 */
public class MatrixRecordHandler extends RecordHandler {
    /**
     * Reads the body of the record.
     *
     * @param record        The EMF+ object record. To replace with the definite object when read.
     * @param reader        The reader.
     * @param context       The context.
     * @return The record was read fully (all objects have been read).
     */
    @Override
    public boolean readRecordBody(EmfPlusRecord[] record, AppearanceContext reader, ParseContext context) {
        EmfPlusSetWorldTransformRecord r = new EmfPlusSetWorldTransformRecord(record[0]);
        // Only the matrix is read, so the stream must sit at the start of the body when this runs.
        r.setMatrix(MatrixReader.readMatrix(reader));
        // The caller reads the typed record back from slot zero.
        record[0] = r;
        return true;
    }
}
