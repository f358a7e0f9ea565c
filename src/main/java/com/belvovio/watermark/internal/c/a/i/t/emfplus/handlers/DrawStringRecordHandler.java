package com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDrawStringRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.readers.RectangleReader;
import com.belvovio.watermark.internal.c.a.i.t.writer.ArrayReader;

/**
 * Reads a draw string body, then moves the stream to the end of the record data so trailing bytes
 * are not read as the next record.
 */
public class DrawStringRecordHandler extends RecordHandler {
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
        EmfPlusDrawStringRecord r = new EmfPlusDrawStringRecord(record[0]);

        // Remember start position to skip the rest of the record data afterwards
        long pos = reader.getStream().getPosition();

        r.setBrushId(reader.readInt());
        r.setFormatId(reader.readInt());
        r.setLength(reader.readInt());
        // The length must lie in 0..data size before the string is read.
        if (r.getLength() < 0 || r.getLength() > r.getDataSize()) {
            throw new ImageException("String length is out of record bounds.");
        }
        r.setLayoutRect(RectangleReader.readRectangle(reader).toRectangleF());
        r.setStringData(ArrayReader.readString(r.getLength(), reader));

        // Unread bytes are the data size minus the bytes consumed since pos. For example, a
        // 100-byte body with 60 bytes consumed skips 40; pos is taken before the brush id, so
        // every field counts.
        final int offset = r.getDataSize() - (int) (reader.getStream().getPosition() - pos);
        reader.getStream().seek(offset, 1);

        record[0] = r;
        return true;
    }
}
