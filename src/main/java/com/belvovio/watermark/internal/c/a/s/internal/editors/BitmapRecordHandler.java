/*
 * Decodes a text-shape record body from the stream. The generic record in records[0] is wrapped as
 * a TextShape, then width, height and five unsigned 32-bit fields are read in fixed order,
 * followed by an optional matrix and a UTF-16 string. The filled record is handed back through
 * records[0]. The read order must match the byte layout exactly, since each read advances the
 * shared stream.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordFactory;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.TextShape;

public class BitmapRecordHandler extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {

        BinaryReader reader = new BinaryReader(stream);
        TextShape imageRecord = new TextShape(records[0]);

        imageRecord.setWidth(reader.readInt());
        imageRecord.setHeight(reader.readInt());
        imageRecord.setOffsetX(reader.readUInt32());
        // The fourth field is kept in a local because it also decides whether a matrix follows.
        // Masking with 4294967295L keeps it as an unsigned 32-bit value.
        long flags = reader.readUInt32() & 4294967295L;
        imageRecord.setOffsetY(flags);
        imageRecord.setDuration(reader.readUInt32() & 4294967295L);
        imageRecord.setOpacity(reader.readUInt32() & 4294967295L);
        imageRecord.setAngle(reader.readUInt32() & 4294967295L);

        // The matrix block is read only when flags differ from 256; otherwise the text bytes come
        // straight after the angle field.
        if (flags != 256L) {
            imageRecord.setMatrix((Matrix) (new RecordFactory().read(reader)));
        }

        // Two bytes per character
        byte[] vector = reader.readBytes((int) imageRecord.getOffsetX() << 1);
        // OffsetX serves as the character count, so a count of 5 reads 10 bytes and decodes them
        // as five Unicode characters.
        imageRecord.setText(Encoding.getUnicode().getString(vector));

        // The array works as an out parameter, so the caller receives the decoded record only
        // through this replacement; the method always returns true.
        records[0] = imageRecord;

        return true;
    }
}
