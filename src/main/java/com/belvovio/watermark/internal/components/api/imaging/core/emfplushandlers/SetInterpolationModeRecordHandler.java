/*
 * Wraps the generic record in record[0] as an interpolation-mode record and puts it back in the
 * slot without touching the reader.
 */
package com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusSetInterpolationModeRecord;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;

/**
 * Reads EmfPlusSetInterpolationMode (MS-EMFPLUS 2.3.6.5): the mode is in the flags; no body.
 */
public class SetInterpolationModeRecordHandler extends RecordHandler {
    @Override
    public boolean readRecordBody(EmfPlusRecord[] record, AppearanceContext reader, ParseContext context) {
        // No read happens, so the stream position stays where the caller left it; whatever the
        // typed record holds comes from the generic record it is built from.
        EmfPlusSetInterpolationModeRecord r = new EmfPlusSetInterpolationModeRecord(record[0]);
        record[0] = r;
        return true;
    }
}
