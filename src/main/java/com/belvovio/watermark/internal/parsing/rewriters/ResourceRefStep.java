/*
 * Reads a BeginContainerRecord with a destination rectangle, a source rectangle and a stack index,
 * and puts it in slot 0 of the array in place of the original.
 */
package com.belvovio.watermark.internal.parsing.rewriters;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.QuadFieldReader;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordHandler;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BeginContainerRecord;

public class ResourceRefStep extends RecordHandler {

    @Override
    public boolean parseRecords(BaseRecord[] baseRecords, Stream stream) {
        final BeginContainerRecord outRecord = new BeginContainerRecord(baseRecords[0]);
        final BinaryReader binaryReader = new BinaryReader(stream);

        // The destination rectangle comes before the source rectangle in the stream, and both use
        // the floating-point form. A signed int read after them becomes the stack index.
        outRecord.setDestRect((FloatRectangle) new QuadFieldReader().read(binaryReader));
        outRecord.setSrcRect((FloatRectangle) new QuadFieldReader().read(binaryReader));
        outRecord.setStackIndex(binaryReader.readInt());

        baseRecords[0] = outRecord;
        return true; 
    }	
}
