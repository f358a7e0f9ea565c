/*
 * Reads an EMF+ driver-string record body in stream order: brush id, option flags, matrix-present
 * field, glyph count, glyph codes, positions, then an optional transform. Each read advances the
 * shared reader, so reordering these steps would misalign every later field.
 */
package com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDriverStringRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.readers.MatrixReader;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.readers.PointReader;
import com.belvovio.watermark.internal.c.a.i.t.writer.ArrayReader;

public class DriverStringRecordHandler extends RecordHandler {
    /**
     * Reads the body of the record.
     *
     * @param record        The EMF+ object record. To replace with the definite object when read.
     * @param reader        The reader.
     * @param context       The context.
     * @return The record was read fully (all objects have been read).
     */
    @Override
    public boolean readRecordBody(EmfPlusRecord[] record, AppearanceContext reader, ParseContext context) {
        EmfPlusDriverStringRecord r = new EmfPlusDriverStringRecord(record[0]);
        r.setBrushId(reader.readInt());
        r.setDriverStringOptionsFlags(reader.readInt());
        r.setMatrixPresent(reader.readInt());
        r.setGlyphCount(reader.readInt());
        // Rejects a negative glyph count, or one larger than the record's data size, before the
        // glyph array is read.
        if (r.getGlyphCount() < 0 || r.getGlyphCount() > r.getDataSize()) {
            throw new ImageException("Glyph count is out of record bounds.");
        }

        r.setGlyphs(ArrayReader.readShortArray(r.getGlyphCount(), reader));
        // When bit 0x1 of the option flags is set, the glyph codes are also converted to a string.
        if ((r.getDriverStringOptionsFlags() & 1) == 1) {
            r.setGlyphsString(ArrayReader.shortsToString(r.getGlyphs()));
        }

        // With flag 0x4 set, one position is read; otherwise one is read per glyph. With flags 0x5
        // and 10 glyphs, a string is built and 1 position is read. With flags 0x1, 10 positions
        // are read.
        int pcount = 1;
        if ((r.getDriverStringOptionsFlags() & 0x0004) != 4) {
            pcount = r.getGlyphCount();
        }
        r.setPositions(PointReader.readPoints(pcount, reader));

        // The matrix is read only when this field is exactly 1, so any other value skips it.
        if (r.getMatrixPresent() == 1) {
            r.setTransform(MatrixReader.readMatrix(reader));
        }
        record[0] = r;
        return true;
    }
}
