/*
 * Decodes bytes, 16- and 32-bit integers, strings and word arrays from an ImageStream, most
 * significant byte first, as one EmbeddedList implementation. It keeps no state: each call reads
 * from the stream's current position and advances it, and string and word reads are first clamped
 * to the bytes left in the stream.
 */
package com.belvovio.watermark.internal.core.imaging.api.impl.dicomsyntax;

import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.StringParser;
import com.belvovio.watermark.internal.core.imaging.api.impl.text.AttributeIndex;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.io.ImageStream;

public class BigEndianReader implements EmbeddedList {
    @Override
    public byte readByte(ImageStream reader) {
        return (byte) reader.readByte();
    }

    @Override
    public int readUInt16(ImageStream reader) {
        byte[] bytes = new byte[2];
        reader.read(bytes, 0, 2);
        // The first byte read is shifted into the high half, so bytes converting to 1 and 2 give
        // (1 << 8) + 2 = 258.
        return ((TypeHelper.convertToInt(Byte.valueOf(bytes[0]), 6) << 8) + TypeHelper.convertToInt(Byte.valueOf(bytes[1]), 6));
    }

    @Override
    public int readUInt32(ImageStream reader) {
        byte[] bytes = new byte[4];
        reader.read(bytes, 0, 4);
        return ((TypeHelper.convertToInt(Byte.valueOf(bytes[0]), 6) << 24)
                + (TypeHelper.convertToInt(Byte.valueOf(bytes[1]), 6) << 16)
                + (TypeHelper.convertToInt(Byte.valueOf(bytes[2]), 6) << 8)
                + TypeHelper.convertToInt(Byte.valueOf(bytes[3]), 6));
    }

    @Override
    public int unpackInt(byte[] bytes, int size) {
        // Indexes 0 to 3 are always touched, so the array needs at least four entries; a size of 2
        // combines only bytes[2] and bytes[3], and any other size combines all four.
        return ((size == 2)
                ? ((TypeHelper.convertToInt(Byte.valueOf(bytes[2]), 6) << 8) + TypeHelper.convertToInt(Byte.valueOf(bytes[3]), 6))
                : ((TypeHelper.convertToInt(Byte.valueOf(bytes[0]), 6) << 24)
                + (TypeHelper.convertToInt(Byte.valueOf(bytes[1]), 6) << 16)
                + (TypeHelper.convertToInt(Byte.valueOf(bytes[2]), 6) << 8)
                + TypeHelper.convertToInt(Byte.valueOf(bytes[3]), 6)));
    }

    /**
     * Clamps a requested length to the bytes between the position and the stream length: a length
     * of zero or less, or an exhausted stream, gives 0, and a length of 100 with 40 bytes left
     * gives 40.
     */
    private static int boundedLength(int length, ImageStream reader) {
        long remaining = reader.getLength() - reader.getPosition();
        if (length <= 0 || remaining <= 0) {
            return 0;
        }
        return (int) Math.min((long) length, remaining);
    }

    @Override
    public String readString(int length, ImageStream reader) {
        final String encoding = ErrorCodes.EMPTY;
        byte[] bytes = new byte[boundedLength(length, reader)];
        reader.read(bytes, 0, bytes.length);
        return ErrorCodes.replace(AttributeIndex.getInstance().getString(bytes, 0, bytes.length), "\0", ErrorCodes.EMPTY);
    }

    @Override
    public byte[] readWords(int length, ImageStream reader) {
        if ((length & 1) != 0) {
            // an odd length holds no whole 16-bit words: the value is consumed as a string
            this.readString(length, reader);
            return null;
        } else {
            // Each kept byte is the high half of a word, here the first byte of each pair; an even
            // length with an odd remainder, such as 5 bytes left, gives a count of 2 and leaves
            // the last byte unread.
            int count = boundedLength(length, reader) / 2;
            byte[] str = new byte[count];
            for (int i = 0; i < count; i++) {
                str[i] = StringParser.toByte(Integer.valueOf(readUInt16(reader) >> 8));
            }
            return str;
        }
    }
}
