/*
 * Turns the generic record in record[0] into a rendering-origin record by reading two 32-bit
 * integers, x then y, and returns it through the same slot.
 */
package com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusSetRenderingOriginRecord;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;

/**
 * Reads EmfPlusSetRenderingOrigin (MS-EMFPLUS 2.3.6.2): x and y.
 */
public class SetRenderingOriginRecordHandler extends RecordHandler {
    @Override
    public boolean readRecordBody(EmfPlusRecord[] record, AppearanceContext reader, ParseContext context) {
        EmfPlusSetRenderingOriginRecord r = new EmfPlusSetRenderingOriginRecord(record[0]);
        // Both coordinates are whole numbers read with readInt32, unlike the float offsets read by
        // the clip and transform handlers.
        r.setX(reader.readInt32());
        r.setY(reader.readInt32());
        record[0] = r;
        return true;
    }
}
