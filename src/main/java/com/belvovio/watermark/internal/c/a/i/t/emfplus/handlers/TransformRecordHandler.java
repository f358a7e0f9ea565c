package com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers;

import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusMultiplyWorldTransformRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.readers.MatrixReader;

/**
 * Wraps the record as an EmfPlusMultiplyWorldTransformRecord; the body is one matrix and nothing
 * more is read.
 */
public class TransformRecordHandler extends RecordHandler {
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
        EmfPlusMultiplyWorldTransformRecord r = new EmfPlusMultiplyWorldTransformRecord(record[0]);
        r.setMatrix(MatrixReader.readMatrix(reader));
        // The caller reads the typed record from slot zero, so the slot must be replaced before
        // returning.
        record[0] = r;
        return true;
    }
}
