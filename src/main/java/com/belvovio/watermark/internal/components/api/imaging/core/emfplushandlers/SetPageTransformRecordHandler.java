/*
 * Turns the generic record in record[0] into a page-transform record by reading a single float as
 * the page scale, and returns it through the same slot.
 */
package com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusSetPageTransformRecord;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;

/**
 * Reads EmfPlusSetPageTransform (MS-EMFPLUS 2.3.9.3): the page scale.
 */
public class SetPageTransformRecordHandler extends RecordHandler {
    @Override
    public boolean readRecordBody(EmfPlusRecord[] record, AppearanceContext reader, ParseContext context) {
        EmfPlusSetPageTransformRecord r = new EmfPlusSetPageTransformRecord(record[0]);
        // The scale is stored as read, with no check for zero or negative values.
        r.setPageScale(reader.readFloat());
        record[0] = r;
        return true;
    }
}
