/*
 * Turns the generic record in record[0] into a fill-region record, reads one 32-bit value as its
 * brush id, and puts the typed record back in the slot.
 */
package com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusFillRegionRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;

/**
 * Reads EmfPlusFillRegion (MS-EMFPLUS 2.3.4.20): the brush id or colour.
 */
public class FillRegionRecordHandler extends RecordHandler {
    @Override
    public boolean readRecordBody(EmfPlusRecord[] record, AppearanceContext reader, ParseContext context) {
        EmfPlusFillRegionRecord r = new EmfPlusFillRegionRecord(record[0]);
        r.setBrushId(reader.readInt32());
        record[0] = r;
        // Always true here; callers read the typed record from record[0], not from the return
        // value.
        return true;
    }
}
