/*
 * Wraps the generic record in record[0] as a text-rendering-hint record and returns it through the
 * same slot, reading nothing from the stream.
 */
package com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusSetTextRenderingHintRecord;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;

/**
 * Reads EmfPlusSetTextRenderingHint (MS-EMFPLUS 2.3.6.7): the hint is in the flags; no body.
 */
public class SetTextRenderingHintRecordHandler extends RecordHandler {
    @Override
    public boolean readRecordBody(EmfPlusRecord[] record, AppearanceContext reader, ParseContext context) {
        // The typed record is built only from the generic one, so the reader's position stays
        // where the caller left it.
        EmfPlusSetTextRenderingHintRecord r = new EmfPlusSetTextRenderingHintRecord(record[0]);
        record[0] = r;
        return true;
    }
}
