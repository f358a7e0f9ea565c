/*
 * Replaces slot 0 of the array with a PaddedCopyRecord built from the original record. It reads
 * nothing from the stream, ignores the stream parameter and returns true.
 */
package com.belvovio.watermark.internal.parsing.rewriters;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordHandler;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.records2.PaddedCopyRecord;

public class ColorSpaceStep extends RecordHandler {

    @Override
    public boolean parseRecords(BaseRecord[] baseRecords, Stream stream) {
        baseRecords[0] =  new PaddedCopyRecord(baseRecords[0]);
        return true; 
    }
}
