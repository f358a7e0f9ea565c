/*
 * Reads the one integer of a draw-path record's body as the pen id and returns the typed record
 * through record[0].
 */
package com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDrawPathRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;

/**
 * Reads EmfPlusDrawPath (MS-EMFPLUS 2.3.4.10): the pen id.
 */
public class DrawPathRecordHandler extends RecordHandler {
    @Override
    public boolean readRecordBody(EmfPlusRecord[] record, AppearanceContext reader, ParseContext context) {
        EmfPlusDrawPathRecord r = new EmfPlusDrawPathRecord(record[0]);
        // Only the pen id comes from the body; nothing else of the record is read here, so the
        // reader stops right after this integer.
        r.setPenId(reader.readInt32());
        record[0] = r;
        return true;
    }
}
