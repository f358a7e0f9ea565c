/*
 * Reads the fixed leading fields of a stream into a Bitmap2 built from records[0]: an unsigned
 * 16-bit level, a signed 16-bit reserved value, then 32-bit anchor, padding and extent values.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.Bitmap2;
import com.belvovio.watermark.internal.metafile.records.RangeBase;

public class WmfParser {
    public final boolean parseWmf(RangeBase[] records, Stream stream) {
        BinaryReader reader = new BinaryReader(stream);
        Bitmap2 record = new Bitmap2(records[0]);
        // The 0xffff mask keeps the level between 0 and 65535.
        record.setLevel(reader.readUInt16() & 0xffff);
        record.setReserved(reader.readInt16());
        record.setAnchor(reader.readUInt32());
        record.setPadding(reader.readInt32());
        record.setExtent(reader.readUInt32());
        throw new NotImplementedException("Wmf parser not implemented");
    }
}
