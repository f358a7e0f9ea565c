/*
 * Reads one clip rectangle into a ClipRectRecord and puts that record in slot 0 of the array in
 * place of the original.
 */
package com.belvovio.watermark.internal.parsing.rewriters;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.QuadFieldReader;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordHandler;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.records2.ClipRectRecord;

public class ClipRectStep extends RecordHandler {

    @Override
    public boolean parseRecords(BaseRecord[] baseRecords, Stream stream) {
        final ClipRectRecord outRecord = new ClipRectRecord(baseRecords[0]);
        final BinaryReader binaryReader = new BinaryReader(stream);

        // Only the floating-point rectangle form is read here. No flag switches to the
        // ShortRectangle form as it does in AnnotationStep, FontStep and FormFieldStep.
        outRecord.setClipRect((FloatRectangle)new QuadFieldReader().read(binaryReader));

        baseRecords[0] = outRecord;
        return true;
    }
}
