/*
 * Reads a single brush id into a SelectBrushRecord and replaces the record in slot 0 of the array
 * with it.
 */
package com.belvovio.watermark.internal.parsing.rewriters;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordHandler;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.records2.SelectBrushRecord;

public class ArrayIndexStep extends RecordHandler {
    @Override
    public boolean parseRecords(BaseRecord[] baseRecords, Stream stream)
    {
        final SelectBrushRecord outRecord = new SelectBrushRecord(baseRecords[0]);
        final BinaryReader binaryReader = new BinaryReader(stream);

        // The unsigned value is narrowed with an int cast before it is stored as the brush id.
        outRecord.setBrushId((int) binaryReader.readUInt());

        baseRecords[0] = outRecord;
        return true; 
    }
}
