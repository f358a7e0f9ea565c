/*
 * Turns the generic record in record[0] into an offset-clip record by reading two floats, dx first
 * and dy second, and returns it through the same slot.
 */
package com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusOffsetClipRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;

/**
 * Reads EmfPlusOffsetClip (MS-EMFPLUS 2.3.1.3): dx and dy.
 */
public class OffsetClipRecordHandler extends RecordHandler {
    @Override
    public boolean readRecordBody(EmfPlusRecord[] record, AppearanceContext reader, ParseContext context) {
        EmfPlusOffsetClipRecord r = new EmfPlusOffsetClipRecord(record[0]);
        // The order matters: the two floats carry no tags, so swapping the reads would swap dx and
        // dy.
        r.setDx(reader.readFloat());
        r.setDy(reader.readFloat());
        record[0] = r;
        return true;
    }
}
