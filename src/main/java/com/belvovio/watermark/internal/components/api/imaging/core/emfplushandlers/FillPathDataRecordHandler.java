/*
 * Turns the generic record in record[0] into a fill-path record, reads one 32-bit value as its
 * brush id, and hands the typed record back through the same array slot.
 */
package com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusFillPathDataRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;

/**
 * Reads EmfPlusFillPath (MS-EMFPLUS 2.3.4.19): the brush id or colour.
 */
public class FillPathDataRecordHandler extends RecordHandler {
    @Override
    public boolean readRecordBody(EmfPlusRecord[] record, AppearanceContext reader, ParseContext context) {
        EmfPlusFillPathDataRecord r = new EmfPlusFillPathDataRecord(record[0]);
        r.setBrushId(reader.readInt32());
        record[0] = r;
        // Returns true on every path; the caller finds the result in record[0], not in the return
        // value.
        return true;
    }
}
