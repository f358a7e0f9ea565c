/*
 * Static helpers that read and write the length-prefixed strings and byte runs of Photoshop data.
 * The formats are 1-byte-length ASCII Pascal strings (plain, padded to an even total or padded to
 * a multiple of 4), 4-byte big-endian length-prefixed byte blocks, and UTF-16 strings prefixed by
 * a character count. readExactBytes is the shared primitive: the other readers call it to get
 * their lengths and payloads, and it turns a short read into ImageFormatException. There are also
 * small helpers to measure strings, validate array lengths and compute row and sample sizes.
 */
package com.belvovio.watermark.internal.c.a.i.t.imaging;

import com.belvovio.watermark.internal.drawing.graphics.RasterInfo;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

public class PascalStringIO {

    /**
     * A null string passes. Length is counted in Java chars, so 255 passes and 256 throws.
     */
    public static void validatePascalString(String sourceString) {
        if (sourceString != null) {
            if (sourceString.length() > 255) {
                throw new ImageFormatException(ErrorCodes.format("The pascal string cannot exceed {0} characters", new Object[] {TypeHelper.box(Integer.valueOf(255))}));
            }
        }

    }

    /**
     * The result is a 4-byte count plus the string's byte count in the Unicode encoding. A null
     * string measures as 4.
     */
    public static int measurePascalString(String sourceString) {
        int result = 4;  //uint value for size of string
        if (sourceString != null) {
            result += Encoding.getUnicode().getByteCount(sourceString);
        }
        return result;
    }

    /**
     * Requests of up to 64 KiB are allocated at once and filled by a single read call. A read that
     * returns fewer bytes throws, even if more data might follow.
     */
    public static byte[] readExactBytes(Stream source, int bytesCount) {
        if (source == null) {
            throw new ArgumentException("streamContainer");
        }

        final int chunkSize = 65536;
        if (bytesCount <= chunkSize) {
            byte[] result = new byte[bytesCount];
            final int readBytes = source.read(result);
            if (readBytes != bytesCount)
            {
                throw new ImageFormatException("Cannot load data. There is not enough bytes to read from stream.");
            }

            return result;
        }

        // large data is read piecewise so the buffer grows only with the data actually present
        java.io.ByteArrayOutputStream output = new java.io.ByteArrayOutputStream(chunkSize);
        int remaining = bytesCount;
        // Larger requests loop until every byte has arrived, and stop with an exception on a read
        // of zero or less. For example, 200000 bytes arrive in chunks of 65536, 65536, 65536 and
        // 3392.
        while (remaining > 0) {
            byte[] chunk = new byte[Math.min(remaining, chunkSize)];
            final int readBytes = source.read(chunk);
            if (readBytes <= 0) {
                throw new ImageFormatException("Cannot load data. There is not enough bytes to read from stream.");
            }
            output.write(chunk, 0, readBytes);
            remaining -= readBytes;
        }

        return output.toByteArray();
    }

    public static byte[] readBytes(Stream source, int bytesCount) {
        return readExactBytes(source, bytesCount);
    }

    /**
     * Identifiers and class keys share one layout, so both delegate to readLengthPrefixedBytes.
     */
    public static byte[] readIdentifier(Stream source) {
        return readLengthPrefixedBytes(source);
    }

    public static byte[] readClassKey(Stream source) {
        return readLengthPrefixedBytes(source);
    }

    public static void writeAsciiString(Stream destanation, String sourceString) {
        destanation.write(Encoding.getAscii().getBytes(sourceString));
    }

    /**
     * A negative length byte is treated as end of stream.
     */
    public static String readPaddedPascalString(Stream source) {
        int length = source.readByte();
        if (length < 0) {
            throw new ImageFormatException("Cannot load data. There is not enough bytes to read from stream.");
        }

        // the length byte and the text together are padded to a multiple of 4
        int bytesCount = (length + 1) % 4 == 0 ? length : length + 4 - (length + 1) % 4;
        byte[] buffer = new byte[bytesCount];
        int readBytes = source.read(buffer);
        if (readBytes != bytesCount) {
            throw new ImageFormatException("Cannot load data. There is not enough bytes to read from stream.");
        }

        return Encoding.getAscii().getString(buffer, 0, length);
    }

    public static String readPascalString(Stream source) {
        int length = source.readByte();
        if (length < 0) {
            throw new ImageFormatException("Cannot load data. There is not enough bytes to read from stream.");
        }

        int bytesCount = length;

        byte[] buffer = new byte[bytesCount];

        int readBytes = source.read(buffer);
        if (readBytes != bytesCount) {
            throw new ImageFormatException("Cannot load data. There is not enough bytes to read from stream.");
        }
        // When the length is even, the length byte and text add up to an odd total, so one pad
        // byte is skipped. Length 4 consumes 1+4+1 = 6 bytes, and length 3 consumes 4.
        if (bytesCount % 2 == 0) {
            source.readByte();
        }

        return Encoding.getAscii().getString(buffer, 0, length);
    }

    public static int getShortPascalStringSize(String sourceString) {
        // one length byte followed by the characters
        return 1 + sourceString.length();
    }

    /**
     * Same as getShortPascalStringSize.
     */
    public static int measureShortString(String sourceString) {
        return getShortPascalStringSize(sourceString);
    }

    /**
     * Null is written as an empty string. The ASCII bytes are cut to 255 so they fit the length
     * byte. The return value is the number of bytes written: "abc" gives 4, and a 300-byte string
     * gives 256.
     */
    public static int writePascalString(Stream destanation, String sourceString) {
        if (sourceString == null) {
            sourceString = ErrorCodes.emptyString;
        }

        byte[] bytes = Encoding.getAscii().getBytes(sourceString);

        int lenght = MathUtil.min(255, bytes.length);
        destanation.writeByte((byte) lenght);
        destanation.write(bytes, 0, lenght);
        return lenght + 1;
    }

    /**
     * A zero count does not mean an empty result. It is followed by four data bytes, which are
     * returned instead. For any other count, exactly that many bytes are read.
     */
    public static byte[] readLengthPrefixedBytes(Stream source) {
        byte[] countData = PascalStringIO.readExactBytes(source, 4);

        byte[] result; // a zero length is followed by four bytes of data
        int dataLength = BigEndianConverter.toInt32(countData, 0);
        if (dataLength == 0) {
            result = PascalStringIO.readExactBytes(source, 4);
        } else {
            result = PascalStringIO.readExactBytes(source, dataLength);
        }

        return result;
    }

    public static String readUnicodeString(Stream source) {
        byte[] countData = PascalStringIO.readExactBytes(source, 4);
        int lengthInChars = BigEndianConverter.toInt32(countData, 0);
        // Each character takes two bytes, so a count of 3 reads 6 bytes.
        byte[] bytes = PascalStringIO.readExactBytes(source, lengthInChars * 2);
        // we have to reverse every pair of bytes because it's stored in Big Endian
        for (int i = 0; i < lengthInChars; i++) {
            byte temp = bytes[i * 2];
            bytes[i * 2] = bytes[i * 2 + 1];
            bytes[i * 2 + 1] = temp;
        }


        return Encoding.getUnicode().getString(bytes, 0, bytes.length);
    }

    /**
     * The input begins with a 4-byte big-endian character count. Only that many pairs are swapped,
     * and the rest of the bytes are decoded as they stand.
     */
    public static String decodeUnicodeBytes(byte[] bytes) {
        int lengthInChars = BigEndianConverter.toInt32(bytes, 0);

        // cut out the size
        byte[] result = new byte[bytes.length - 4];
        SystemArray.copyRange(SystemArray.wrap(bytes), 4, SystemArray.wrap(result), 0, result.length);
        // we have to reverse every pair of bytes because it's stored in Big Endian
        for (int i = 0; i < lengthInChars; i++) {
            byte temp = result[i * 2];
            result[i * 2] = result[i * 2 + 1];
            result[i * 2 + 1] = temp;
        }

        return Encoding.getUnicode().getString(result, 0, result.length);
    }

    /**
     * Rejects negative lengths and any length above 2147483591 before an array is allocated.
     */
    public static void validateArrayLength(long length) {
        if (length < 0) {
            throw new ArrayIndexOutOfBoundsException("Byte array cannot have a negative length.");
        }
        if (length > 2147483591L) {
            throw new OutOfMemoryError("Byte array cannot exceed 2,147,483,591 in length.");
        }
    }

    /**
     * A value of 1 means one bit per pixel, packed into bytes: width 10 gives (10+7)/8 = 2. Any
     * other value is passed to getBytesPerSample as a bit depth, so 16 with width 10 gives 20.
     */
    public static int getRowByteCount(RasterInfo rasterInfo, int channelsCount) {
        switch (channelsCount) {
            case 1:
                return (rasterInfo.getWidth() + 7) / 8;
            default:
                return rasterInfo.getWidth() * getBytesPerSample(channelsCount);
        }
    }

    /**
     * Depths 1 and 8 both use one byte per sample. Any depth other than 1, 8, 16 or 32 throws
     * ArgumentException.
     */
    public static int getBytesPerSample(int depth) {
        switch (depth) {
            case 1:
            case 8:
                return 1;
            case 16:
                return 2;
            case 32:
                return 4;
            default:
                throw new ArgumentException("Invalid bit depth.");
        }
    }

    /**
     * Writes the character count through BigEndianConverter, then each character as two bytes in
     * the order opposite to what the Unicode encoding produces. Null is written as an empty
     * string, which gives a count of zero.
     */
    public static void writeUnicodeString(Stream destanation, String sourceString) {
        if (sourceString == null) {
            sourceString = ErrorCodes.emptyString;
        }

        destanation.write(BigEndianConverter.getBytes(sourceString.length()));
        byte[] bytes = new byte[sourceString.length() * 2];
        // we have to reverse every pair of bytes because it's stored in Big Endian
        for (int i = 0; i < sourceString.length(); i++) {
            byte[] charBytes = Encoding.getUnicode().getBytes(new char[] {sourceString.charAt(i)});
            bytes[i * 2] = charBytes[1];
            bytes[i * 2 + 1] = charBytes[0];
        }

        destanation.write(bytes);
    }

}
