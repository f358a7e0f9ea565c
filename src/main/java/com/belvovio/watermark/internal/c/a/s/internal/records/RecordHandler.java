package com.belvovio.watermark.internal.c.a.s.internal.records;

import com.belvovio.watermark.internal.gdiplus.constants.EmfPlusRecordType;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.EnumBase;

/**
 * Base for per-type record parsers. The static helper reads the common header, and each subclass
 * reads the body that follows it.
 */
public abstract class RecordHandler {
    
    // Reads the 12-byte record header; returns false if the type is not a defined record type.
    public static boolean readRecord(BaseRecord record, Stream stream) {
        boolean known = true;
        BinaryReader reader = new BinaryReader(stream);
        // The unsigned 16-bit value is narrowed to short, so values above 0x7FFF become negative.
        // The registry keys all fit in the positive range.
        short type = (short)reader.readUInt16();
        // An undefined type is not stored, so the record keeps whatever type it already had.
        if (EnumBase.isDefined(TypeUtils.typeOf(EmfPlusRecordType.class), type)) {
            record.setType(type);
        } else {
            known = false;
        }

        // These fields are read even when the type is undefined, so the stream always moves past
        // the full 12-byte header.
        record.setFlags(reader.readInt16());
        record.setSize(reader.readInt32());
        record.setDataSize(reader.readInt32());
        return known;
    }

    // records holds a single record that the handler may replace with a parsed one.
    public abstract boolean parseRecords(BaseRecord[] records, Stream stream);
}
