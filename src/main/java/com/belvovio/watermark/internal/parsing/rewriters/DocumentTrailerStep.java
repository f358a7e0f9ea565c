/*
 * Parses a header payload into a HeaderRecord and puts it in slot 0 of the array. It reads, in
 * this order, a graphics version, a signed flags word, and the horizontal and vertical logical
 * DPI.
 */
package com.belvovio.watermark.internal.parsing.rewriters;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.GraphicsVersionInfo;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordHandler;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.records2.HeaderRecord;

public final class DocumentTrailerStep extends RecordHandler {
    @Override
    public boolean parseRecords(BaseRecord[] baseRecords, Stream stream)
    {
        final HeaderRecord outRecord = new HeaderRecord(baseRecords[0]);
        final BinaryReader binaryReader = new BinaryReader(stream);

        // The version object is created and attached first because the next statement writes into
        // it through getVersion().
        outRecord.setVersion(new GraphicsVersionInfo());
        outRecord.getVersion().setGraphicsVersion((int) binaryReader.readUInt());
        outRecord.setEmfPlusFlags(binaryReader.readInt());
        outRecord.setLogicalDpiX((int) binaryReader.readUInt());
        outRecord.setLogicalDpiY((int) binaryReader.readUInt());

        baseRecords[0] = outRecord;
        return true; 
    }
}
