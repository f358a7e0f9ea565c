/*
 * Reads a TextRegion in two stages. The fixed fields are parsed where the stream stands. The name
 * and the data array are then read from locations given by the top and bottom offsets, each added
 * to base. The constructor fixes the character width at 1 or 2. read uses that width for
 * alignment, for sizing the name read and for choosing the name's decoding. The stream ends up
 * after the data array, not after the fixed fields.
 */
package com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding.IntPairFactory;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding.RecordDecoder;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordFactory;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.StructBase;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.TextRegion;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.util.ByteUtil;
import com.belvovio.watermark.internal.encoding.Encoding;

public class EntryReader extends RecordReader {
    /**
     * Stream position that the top and bottom offsets are added to before each seek.
     */
    private final long base;
    /**
     * Bytes per name character, either 1 or 2; read also uses it as the shift count when sizing
     * the name read.
     */
    private final int charSize;

    public EntryReader(long base, int stringBufferCharLength) {
        this.base = base;
        // Any other width throws here, so read only ever sees a charSize of 1 or 2.
        switch (stringBufferCharLength) {
            case 1:
            case 2:
                this.charSize = stringBufferCharLength;
                break;
            default:
                throw new ArgumentOutOfRangeException("stringBufferCharLength");
        }
    }

    public StructBase read(BinaryReader reader) {
        TextRegion result = new TextRegion();
        result.setOwner(new IntPairFactory().read(reader));
        result.setLeft(reader.readUInt32());
        // The alignment step depends on the character width, using 1 for single-byte names and 2
        // for two-byte names.
        RecordDecoder.alignTo(reader.getStream(), charSize == 1 ? 1 : 2);
        result.setTop(reader.readUInt32());
        result.setRight(reader.readUInt32() & 0xFFFFFFFFL);
        result.setFont(new RecordFactory().<Matrix>read(reader));
        RecordDecoder.alignTo(reader.getStream(), 4);
        result.setBottom(reader.readUInt32());
        // Moves to the name at base plus top; masking top to 32 bits keeps a large offset from
        // being added as a negative number.
        reader.getStream().seek(base + (result.getTop() & 0xFFFFFFFFL), 0);
        // The cap at Integer.MAX_VALUE >> 3 (268435455) keeps the later int arithmetic in range,
        // since 268435455 * 8 = 2147483640 still fits in an int.
        if ((result.getLeft() & 0xFFFFFFFFL) > (Integer.MAX_VALUE >> 3)) {
            throw new ArgumentOutOfRangeException("length");
        }
        // Reads left shifted by charSize bytes; for example, left 5 reads 10 bytes with width 1
        // and 20 bytes with width 2.
        byte[] buffer = reader.readBytes((int) result.getLeft() << charSize);
        // Width 1 decodes left bytes as ASCII, and width 2 decodes left * 2 bytes as Unicode.
        if (charSize == 1) {
            result.setName(Encoding.getASCII().getString(buffer, 0, (int) result.getLeft()));
        } else {
            result.setName(Encoding.getUnicode().getString(buffer, 0, ((int) result.getLeft()) << 1));
        }
        // Moves to the data array at base plus the unsigned bottom offset.
        reader.getStream().seek(base + (result.getBottom() & 0xFFFFFFFFL), 0);
        // flag 0x2000 doubles the number of 4-byte entries to read
        buffer = reader.readBytes((result.getRight() & 8192) == 8192 ? ((int) result.getLeft()) * 4 * 2 : ((int) result.getLeft()) * 4);
        // Decoding uses only the first left * 4 bytes, so a null or short read is rejected before
        // the loop.
        if (buffer == null || buffer.length < ((int) result.getLeft()) * 4) {
            throw new ArgumentOutOfRangeException("length");
        }
        long[] fields = new long[(int) result.getLeft()];
        for (int i = 0; i < fields.length; i++) {
            // Entry i is the unsigned 32-bit value at byte offset i * 4; when flag 0x2000 doubles
            // the read, the extra bytes are not decoded.
            fields[i] = ByteUtil.readUInt32(buffer, i << 2);
        }
        result.setData(fields);
        return result;
    }
}
