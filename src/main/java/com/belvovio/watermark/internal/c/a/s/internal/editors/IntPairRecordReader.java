/*
 * Replaces the generic record in slot 0 with an IntPairRecord whose pair IntPairFactory decodes
 * from the stream, the same decoding as BoundsRecordReader but into a different record type.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding.IntPairFactory;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.imaging.core.metafile.internal.records.IntPairRecord;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class IntPairRecordReader extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] emfRecordArr, Stream stream) {
        IntPairRecord intPairRecord = new IntPairRecord(emfRecordArr[0]);
        BinaryReader binaryReader = new BinaryReader(stream);
        intPairRecord.setPair((IntPair) new IntPairFactory().read(binaryReader));
        emfRecordArr[0] = intPairRecord;
        // Returns true once slot 0 holds the new record, with the stream left just after the
        // pair's bytes.
        return true;
    }
}
