/*
 * Wraps the generic record in record[0] as a text-contrast record and puts it back in the slot;
 * the reader is passed in but never used.
 */
package com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusSetTextContrastRecord;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;

/**
 * Reads EmfPlusSetTextContrast (MS-EMFPLUS 2.3.6.6): the contrast is in the flags; no body.
 */
public class SetTextContrastRecordHandler extends RecordHandler {
    @Override
    public boolean readRecordBody(EmfPlusRecord[] record, AppearanceContext reader, ParseContext context) {
        // With no read, the stream position is unchanged; whatever the typed record holds comes
        // from the generic record it is built from.
        EmfPlusSetTextContrastRecord r = new EmfPlusSetTextContrastRecord(record[0]);
        record[0] = r;
        return true;
    }
}
