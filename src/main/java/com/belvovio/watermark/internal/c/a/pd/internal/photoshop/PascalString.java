/*
 * Reads and writes length-prefixed strings: one byte holds the length, followed by that many
 * encoded bytes, capped at 255. Reading also consumes the padding that rounds the prefix and text
 * up to a multiple of four bytes; writing emits no padding.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.photoshop;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.pd.internal.text.TextEncoding;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;

/// <summary>
/// Defines string as string in the pascal format
/// </summary>
public class PascalString {
    private static final int MaxLength = 255;

    public static void checkLength(String str) {
        // A null string passes. The limit is checked against characters, not encoded bytes.
        if (str != null && str.length() > MaxLength) {
            throw new ImageException(Strings.format("The pascal string cannot exceed {0} characters",
                    new Object[]{TypeConverter.box(MaxLength)}));
        }
    }

    public static byte[] readBytes(DataStream streamContainer, int count) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }

        byte[] buffer = new byte[count];
        // Uses a single read call, and any shortfall, such as near the end of the stream, raises
        // an error instead of returning a partial buffer.
        int read = streamContainer.read(buffer);
        if (read != count) {
            throw new ImageException("Cannot load data. There is not enough bytes to read from stream.");
        }

        return buffer;
    }

    public static String readString(DataStream streamContainer) {
        int length = streamContainer.readByte();
        // A negative result from readByte is treated as running out of data.
        if (length < 0) {
            throw new ImageException("Cannot load data. There is not enough bytes to read from stream.");
        }

        // the length byte and the string together are padded to a multiple of 4 bytes
        int paddedLength = length;
        if ((length + 1) % 4 != 0) {
            // For example, length 5 gives (5 + 1) % 4 = 2, so 2 padding bytes are added and 7
            // bytes are read after the prefix. Length 3 needs no padding.
            paddedLength += 4 - (length + 1) % 4;
        }

        byte[] buffer = new byte[paddedLength];
        int read = streamContainer.read(buffer);
        if (read != paddedLength) {
            throw new ImageException("Cannot load data. There is not enough bytes to read from stream.");
        }

        // Only the first length bytes are decoded; the padding is discarded.
        return TextEncoding.getStringEncoding().getString(buffer, 0, length);
    }

    public static int writeString(DataStream streamContainer, String value) {
        if (value == null) {
            value = Strings.EMPTY;
        }

        byte[] buffer = TextEncoding.getStringEncoding().getBytes(value);
        // Longer encodings are cut to 255 bytes, which still fit in the unsigned length byte.
        int length = MathHelper.min(MaxLength, buffer.length);

        streamContainer.writeByte((byte) length);
        streamContainer.write(buffer, 0, length);
        // The count includes the prefix byte, so a 3-byte encoding returns 4.
        return length + 1;
    }
}
