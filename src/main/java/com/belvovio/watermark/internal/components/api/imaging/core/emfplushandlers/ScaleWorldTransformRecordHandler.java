/*
 * Turns the generic record in record[0] into a scale-world-transform record by reading two floats,
 * sx then sy, and returns it through the same slot.
 */
package com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusScaleWorldTransformRecord;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;

/**
 * Reads EmfPlusScaleWorldTransform (MS-EMFPLUS 2.3.9.6): sx and sy.
 */
public class ScaleWorldTransformRecordHandler extends RecordHandler {
    @Override
    public boolean readRecordBody(EmfPlusRecord[] record, AppearanceContext reader, ParseContext context) {
        EmfPlusScaleWorldTransformRecord r = new EmfPlusScaleWorldTransformRecord(record[0]);
        // The factors are kept as read; zero or negative values are not rejected here, and the
        // order of the two reads decides which goes to sx and which to sy.
        r.setSx(reader.readFloat());
        r.setSy(reader.readFloat());
        record[0] = r;
        return true;
    }
}
