/*
 * Decodes a record whose body is a single integer pair read by an IntPairFactory. The pair is
 * stored as the pen of a PenRecord2, which then replaces records[0], so the caller picks up the
 * decoded record from the array it passed in.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding.IntPairFactory;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.PenRecord2;

public class SelectObjectRecordHandler extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {
        BinaryReader reader = new BinaryReader(stream);

        PenRecord2 emfPenRecord2 = new PenRecord2(records[0]);
        emfPenRecord2.setPen((IntPair) (new IntPairFactory().read(reader)));

        records[0] = emfPenRecord2;
        return true;
    }
}
