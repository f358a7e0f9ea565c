/*
 * Reads the single colour of a clear record and puts the typed record back into record[0] for the
 * caller.
 */
package com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusClearRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;

/**
 * Reads EmfPlusClear (MS-EMFPLUS 2.3.4.1): the ARGB colour.
 */
public class ClearRecordHandler extends RecordHandler {
    @Override
    public boolean readRecordBody(EmfPlusRecord[] record, AppearanceContext reader, ParseContext context) {
        EmfPlusClearRecord r = new EmfPlusClearRecord(record[0]);
        // The colour is kept as the raw integer read, with its alpha, red, green and blue bytes
        // still packed together and not split here.
        r.setColor(reader.readInt32());
        record[0] = r;
        return true;
    }
}
