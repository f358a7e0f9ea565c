/*
 * Turns the generic record in record[0] into a header record by reading four 32-bit values in
 * stream order: the version, wrapped in a new HeaderObject set as the record's object reference,
 * then the flags and the two DPI values.
 */
package com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.core.api.imaging.fileformat.emf.emfplus.objects.HeaderObject;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusHeaderRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;

/**
 * Reads the EMF+ header (MS-EMFPLUS 2.3.3.3): the graphics version, the EMF+ flags and the
 * logical DPI in x and y.
 */
public class HeaderRecordHandler extends RecordHandler {
    @Override
    public boolean readRecordBody(EmfPlusRecord[] record, AppearanceContext reader, ParseContext context) {
        EmfPlusHeaderRecord r = new EmfPlusHeaderRecord(record[0]);
        // The version is not stored on the record itself but on this object, which the record then
        // holds as its object reference.
        HeaderObject version = new HeaderObject();
        version.setVersion(reader.readInt32());
        r.setObjectRef(version);
        r.setEmfPlusFlags(reader.readInt32());
        r.setLogicalDpiX(reader.readInt32());
        r.setLogicalDpiY(reader.readInt32());
        record[0] = r;
        return true;
    }
}
