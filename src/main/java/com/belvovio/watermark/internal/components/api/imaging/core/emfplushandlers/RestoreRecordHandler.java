/*
 * Turns the generic record in record[0] into a stack-index record holding the one 32-bit value
 * read from the body, and returns it through the same slot.
 */
package com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusStackIndexRecord;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;

/**
 * Reads EmfPlusRestore (MS-EMFPLUS 2.3.7.4): the stack index.
 */
public class RestoreRecordHandler extends RecordHandler {
    @Override
    public boolean readRecordBody(EmfPlusRecord[] record, AppearanceContext reader, ParseContext context) {
        // SaveRecordHandler builds the same record type and reads its index the same way.
        EmfPlusStackIndexRecord r = new EmfPlusStackIndexRecord(record[0]);
        r.setStackIndex(reader.readInt32());
        record[0] = r;
        return true;
    }
}
