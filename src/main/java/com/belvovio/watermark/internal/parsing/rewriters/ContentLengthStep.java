/*
 * Wraps the record as a SetPageScaleRecord and reads its page scale as one float, but only when
 * the record carries a payload.
 */
package com.belvovio.watermark.internal.parsing.rewriters;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordHandler;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.records2.SetPageScaleRecord;

public class ContentLengthStep extends RecordHandler {

    @Override
    public boolean parseRecords(BaseRecord[] baseRecords, Stream stream) {
        final SetPageScaleRecord outRecord = new SetPageScaleRecord(baseRecords[0]);
        final BinaryReader binaryReader = new BinaryReader(stream);

        // With a data size of zero nothing is read, so the stream does not move and the scale
        // keeps whatever value the constructor gave it.
        if (outRecord.getDataSize() > 0) {
            outRecord.setpageScale(binaryReader.readFloat());
        }

        baseRecords[0] = outRecord;
        return true; 
    }
}
