/*
 * Base type for EMF+ record readers: one static header reader shared by all types, and an abstract
 * body reader that each record type implements.
 */
package com.belvovio.watermark.internal.c.a.i.t.emfplusrecords;

import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;
import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.consts.EmfPlusRecordType;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.system.EnumUtil;

public abstract class RecordHandler {
    /**
     * The record comes in a one-element array so an implementation can replace it; RecordReader
     * takes back element 0 and keeps the record only when this returns true.
     */
    public abstract boolean readRecordBody(EmfPlusRecord[] record, AppearanceContext context, ParseContext resources);

    // General record fields.
    public static boolean readRecordHeader(EmfPlusRecord rec, AppearanceContext context) {
        // All four header fields (12 bytes) are read whatever the type, so the stream ends past
        // the header either way; a type not defined in EmfPlusRecordType is not stored, and the
        // method returns false.
        boolean known = true;

        short type = context.readInt16();
        if (EnumUtil.isDefined(TypeHelper.getType(EmfPlusRecordType.class), TypeHelper.box(Short.valueOf(type)))) {
            rec.setType(type);
        }
        else {
            known = false;
        }

        rec.setFlags(context.readInt16());
        rec.setSize(context.readInt32());
        rec.setDataSize(context.readInt32());

        return known;
    }
}
