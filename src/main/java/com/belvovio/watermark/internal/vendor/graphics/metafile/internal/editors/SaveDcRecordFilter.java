/*
 * Replaces outRecord[0] with a SaveDcRecord that holds one signed 32-bit value read from the
 * stream as the saved DC. The one-element array carries the original record in and the replacement
 * out, and the method returns true unless the read throws.
 */
package com.belvovio.watermark.internal.vendor.graphics.metafile.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.SaveDcRecord;

public class SaveDcRecordFilter extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] outRecord, Stream stream) {
        BinaryReader reader = new BinaryReader(stream);
        SaveDcRecord result = new SaveDcRecord(outRecord[0]);
        // The value is read as signed, so negative values are stored as they are.
        result.setSavedDc(reader.readInt32());
        outRecord[0] = result;
        return true;
    }
}
