/*
 * Turns the generic record in record[0] into a rotate-world-transform record by reading a single
 * float, the angle, and returns it through the same slot.
 */
package com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRotateWorldTransformRecord;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;

/**
 * Reads EmfPlusRotateWorldTransform (MS-EMFPLUS 2.3.9.5): the angle.
 */
public class RotateWorldTransformRecordHandler extends RecordHandler {
    @Override
    public boolean readRecordBody(EmfPlusRecord[] record, AppearanceContext reader, ParseContext context) {
        EmfPlusRotateWorldTransformRecord r = new EmfPlusRotateWorldTransformRecord(record[0]);
        // The float is stored as read, with no conversion or range check, so any angle, NaN
        // included, passes through.
        r.setAngle(reader.readFloat());
        record[0] = r;
        return true;
    }
}
