/*
 * Wraps records[0] in a MatrixTransform and sets its matrix from the next record that
 * RecordFactory creates from the stream. It stores the result back in records[0] and returns true.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordFactory;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.MatrixTransform;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class RecordEditor extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {
        BinaryReader reader = new BinaryReader(stream);
        MatrixTransform tx = new MatrixTransform(records[0]);
        // The created record is cast to Matrix, so a stream holding any other record type fails
        // with a ClassCastException.
        tx.setMatrix((Matrix)new RecordFactory().create(reader));
        records[0] = tx;
        return true;
    }
}
