/*
 * Reads an EMF text record: fixed fields in order, then the string and the per-character dx
 * values, each found by seeking to baseOffset plus an offset taken from the record. The stream is
 * left after the dx bytes, not after the fixed fields.
 */
package com.belvovio.watermark.internal.c.a.i.t.emfobjectreaders;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.components.api.imaging.core.utils.ByteConverter;
import com.belvovio.watermark.internal.c.a.i.t.writer.ArrayReader;
import com.belvovio.watermark.internal.c.a.i.t.writer.PointReader;
import com.belvovio.watermark.internal.c.a.i.t.writer.RectReader;
import com.belvovio.watermark.internal.components.api.imaging.fileformat.emf.emf.objects.EmrText;

public class TextRecordReader {
    /**
     * Absolute stream position that the string and dx offsets are added to when seeking.
     */
    private final long baseOffset;
    /**
     * Bytes per character, 1 or 2, used both as a shift when sizing the string read and to pick
     * the decoding.
     */
    private final int charSize;

    public TextRecordReader(long baseOffset, int charSize) {
        this.baseOffset = baseOffset;

        // Any other size throws, naming the parameter stringBufferCharLength.
        if ((charSize != 1) && (charSize != 2)) {
            throw new ArgumentOutOfRangeException("stringBufferCharLength");
        }
        this.charSize = charSize;
    }

    public EmrText readTextRecord(AppearanceContext context) {
        EmrText record = new EmrText();
        // Fixed fields are read in this order: reference point, char count, string offset,
        // options, bounds; the dx offset is read only after the alignment call.
        record.setReference(PointReader.readPoint(context).toPoint());
        record.setChars(context.readInt32());
        int stringOffset = context.readInt32();
        record.setOptions(context.readInt32());
        record.setBounds(RectReader.readRect(context).toRectangle());

        ArrayReader.alignStream(context, 4);
        int dxOffset = context.readInt32();

        // Origin 0: seek from the beginning of the stream.
        context.getBaseStream().seek(baseOffset + stringOffset, 0);
        // The byte count is chars shifted left by charSize; for example 5 chars with charSize 2
        // reads 20 bytes, of which the Unicode branch decodes the first 10.
        byte[] bytes = context.readBytes(record.getChars() << charSize);
        if (charSize == 1) {
            record.setStringBuffer(Encoding.getSingleByte().getString(bytes, 0, record.getChars()));
        } else {
            record.setStringBuffer(Encoding.getUnicode().getString(bytes, 0, record.getChars() << 1));
        }

        context.getBaseStream().seek(baseOffset + dxOffset, 0);

        // Array of values, one value for each character of buffer.
        // Twice as many bytes are read when option flag 0x2000 is set.
        bytes = context.readBytes(
                (record.getOptions() & 0x2000) == 8192
                        ? record.getChars() * 4 * 2
                        : record.getChars() * 4);

        // Only chars ints are decoded, four bytes apart, whatever size was read; for example 3
        // chars with 0x2000 set reads 24 bytes but uses bytes 0 to 11.
        int[] dxBuffer = new int[record.getChars()];
        for (int i = 0; i < dxBuffer.length; i++) {
            dxBuffer[i] = ByteConverter.toInt32(bytes, i << 2);
        }
        record.setDxBuffer(dxBuffer);

        return record;
    }
}
