package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.imaging.core.metafile.internal.records.IntPointRecord;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * Replaces slot 0 with an IntPointRecord whose X and Y are two signed 32-bit integers read from
 * the stream, X first.
 */
public class SizeRecordReader extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] emfRecordArr, Stream stream) {
        IntPointRecord sizeRecord = new IntPointRecord(emfRecordArr[0]);
        BinaryReader binaryReader = new BinaryReader(stream);
        // The two reads consume 8 bytes, and swapping these lines would swap the coordinates.
        sizeRecord.setX(binaryReader.readInt32());
        sizeRecord.setY(binaryReader.readInt32());
        emfRecordArr[0] = sizeRecord;
        return true;
    }
}
