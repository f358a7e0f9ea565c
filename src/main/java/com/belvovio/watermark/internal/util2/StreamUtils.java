package com.belvovio.watermark.internal.util2;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.core.api.system.internal.helpers.ResourceStreams;
import com.belvovio.watermark.internal.core.api.system.internal.helpers.TextComparison;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Static helpers for streams, strings and bytes.
 */
public class StreamUtils
{
    /**
     * divider semicolon char
     */
    private static final char[] semicolonChars = new char[] { ';' };
    /**
     * divider comma char
     */
    private static final char[] commaChars = new char[] { ',' };
    private static final char[] hexDigits = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    public static final byte[] EMPTY_BYTES = new byte[0];

    /// <summary>
    /// Writes the int little endian.
    /// </summary>
    /// <param name="value">The value.</param>
    /// <param name="bytes">The bytes to fill in.</param>
    /// <param name="offset">The offset.</param>
    public static void writeIntLittleEndian(int value, byte[] bytes, int offset)
    {
        // Writes the lowest byte first, so 0x12345678 becomes 78 56 34 12; bytes must have room
        // for offset + 3.
        for (int i = 0; i < 4; i++)
        {
            bytes[offset + i] = (byte)value;
            value >>= 8;
        }
    }

    /// <summary>
    /// Determines whether the specified int value is odd.
    /// </summary>
    /// <param name="value">The value.</param>
    /// <returns>
    ///   <c>true</c> if the specified value is odd; otherwise, <c>false</c>.
    /// </returns>
    public static boolean isOdd(long value)
    {
        // Also holds for negatives: -3 & 1 = 1.
        return (value & 1) != 0;
    }

    /// <summary>
    /// Fast division with rounding up.
    /// </summary>
    public static int divideRoundUp(long value, int divisor)
    {
        // Valid for a non-negative value and a positive divisor: 10 / 4 gives 2 with a remainder,
        // so the result is 3. A divisor of 0 throws ArithmeticException.
        int result = (int)(value / divisor);
        if ((value % divisor) != 0)
        {
            result++;
        }

        return result;
    }

    /// <summary>
    /// Rounds the specified value up to the aligment value.
    /// </summary>
    public static int alignUp(long value, int alignment)
    {
        // alignUp(10, 4) = 12, and a value already aligned stays the same, so alignUp(12, 4) = 12.
        return alignment * divideRoundUp(value, alignment);
    }

    /// <summary>
    /// Aligns the stream position.
    /// </summary>
    /// <param name="stream">The stream.</param>
    /// <param name="alignment">The aligment.</param>
    public static void alignStreamPosition(Stream stream, int alignment)
    {
        int roundUpPos = alignUp(stream.getPosition(), alignment);
        // Extends the stream when the aligned position lies past its end, so the new position
        // stays within the length.
        if (stream.getLength() < roundUpPos)
        {
            stream.setLength(roundUpPos);
        }

        stream.setPosition(roundUpPos);
    }
    //
    // Reads bytes from stream keeping position
    //
    public static byte[] readBytesPreservingPosition(Stream stream, int countBytes)
    {
        long position = stream.getPosition();
        byte[] result = new byte[countBytes];
        // The count returned by read is ignored; if fewer bytes are available, the tail of the
        // result stays zero.
        stream.read(result, 0, result.length);
        // Restores the original position, so the next read starts where it did before this call.
        stream.setPosition(position);
        return result;
    }

    /// <summary>
    /// Copies the stream to other.
    /// </summary>
    /// <param name="srcStream">The source stream.</param>
    /// <param name="dstStream">The dest stream.</param>
    public static void copyStream(Stream srcStream, Stream dstStream)
    {
        if (srcStream == null)
        {
            throw new ArgumentNullException("srcStream");
        }

        if (dstStream == null)
        {
            throw new ArgumentNullException("dstStream");
        }

        int countOfReadBytes;
        // 4 KB buffer; copying starts at the current source position and stops at the first read
        // that returns 0 or less.
        byte[] bytes = new byte[1024 * 4];
        do
        {
            countOfReadBytes = srcStream.read(bytes, 0, bytes.length);
            if (countOfReadBytes > 0)
            {
                dstStream.write(bytes, 0, countOfReadBytes);
            }
        } while (countOfReadBytes > 0);
    }

    //
    // Reads all bytes from stream
    //
    public static byte[] readAllBytes(Stream srcStream)
    {
        if (srcStream == null)
        {
            throw new ArgumentNullException("srcStream");
        }

        // Sized to the full stream length, cast to int.
        byte[] result = new byte[(int)srcStream.getLength()];
        ByteArrayStream dst = new ByteArrayStream(result);
        try
        {
            // Rewinds first so the whole stream is copied regardless of where the caller left it;
            // afterwards the source is left at its end.
            srcStream.setPosition(0);
            StreamUtils.copyStream(srcStream, dst);
        }
        finally
        {
            if (dst != null)
            {
                dst.dispose();
            }
        }

        return result;
    }

    /// <summary>
    /// Loads the no image stream.
    /// </summary>
    /// <returns>The stream with image.</returns>
    public static Stream loadNoImageStream()
    {
        final String path = "/Aspose/Foundation/Resources/NoImage.png";
        // Fixed resource path; the caller owns the returned stream.
        return ResourceStreams.open(path);
    }

    /// <summary>
    /// Gets the no image.
    /// </summary>
    /// <returns>Bytes of the image.</returns>
    public static byte[] getNoImageBytes()
    {
        Stream stream = loadNoImageStream();
        try
        {
            return readAllBytes(stream);
        }
        finally
        {
            if (stream != null)
            {
              // Disposed even when reading throws.
              stream.dispose();
            }
        }
    }

    //
    // Returns true if this string is not null or empty.
    //
    public static boolean isNotNullOrEmpty(String text)
    {
        return (text != null && text.length() > 0);
    }

    //
    // Returns true if this string is Ascii code string.
    //
    public static boolean isAscii(String text)
    {
        // A null text throws; an empty text counts as ASCII.
        for (int i = 0; i < text.length(); i++)
        {
            if (text.charAt(i) > 127)
            {
                return false;
            }
        }

        return true;
    }

    //
    // Checks whether this string is not null or empty.
    //
    public static void checkNotNullOrEmpty(String text, String argName)
    {
        if (!isNotNullOrEmpty(text))
        {
            throw new ArgumentException("The argument cannot be null or empty string.", argName);
        }
    }

    /// <summary>
    /// Rounds the specified value.
    /// </summary>
    /// <param name="value">The value.</param>
    /// <returns>rounded value</returns>
    public static int roundToInt(double value)
    {
        // Rounds half to even, so 2.5 gives 2 and 3.5 gives 4.
        return TypeUtils.toInt(MathUtils.roundToEven(value), 14);
    }

    public static boolean isAtLeast(String sourceString, String searchedString, boolean ignoreCase)
    {
        if (ignoreCase)
        {
            // Both strings are upper-cased so that the plain search that follows matches
            // regardless of case.
            sourceString = StringHelper.toUpperCase(sourceString);
            searchedString = StringHelper.toUpperCase(searchedString);
        }

        return StringHelper.indexOf(sourceString, searchedString) >= 0;
    }

    public static boolean isHexDigit(char ch)
    {
        return ch >= '0' && ch <= '9' || ch >= 'A' && ch <= 'F' || ch >= 'a' && ch <= 'f';
    }
    
    public static String toHexString(byte[] index, int start, int count, boolean reverse)
    {
        // Two hex digits per byte, in upper case. With reverse, bytes are read from start + count
        // - 1 down to start, so {0x01, 0x02} gives "0201".
        TextBuilder hex = new TextBuilder(count * 2);
        int addStep = reverse ? -1 : 1;
        int position = reverse ? count - 1 : 0;

        for (int i = 0; i < count; i++)
        {
            hex.append(StreamUtils.byteToHexChars(index[position + start]));
            position += addStep;
        }

        return hex.toString();
    }

    public static char[] byteToHexChars(byte b)
    {
        char[] res = new char[2];
        // The 0xFF mask prevents sign extension, so (byte)0xAB gives "AB" and not an index out of
        // range.
        res[0] = StreamUtils.hexDigits[(b & 0xFF) >> 4 & 0x0F];
        res[1] = StreamUtils.hexDigits[(b & 0xFF) & 0x0F];
        return res;
    }

    public static String bytesToHex(byte[] bytes)
    {
        return toHexString(bytes, 0, bytes.length, false);
    }
    public static boolean stringEquals(String a, String b)
    {
        return TextComparison.areEqual(a, b);
    }

    public static boolean isNearlyEqualPoints(FloatSize first, FloatSize second, double tolerance)
    {
        if (MathUtils.absFloat(first.getWidth() - second.getWidth()) <= tolerance && MathUtils.absFloat(first.getHeight() - second.getHeight()) <= tolerance)
        {
            return true;
        }

        // The second test accepts swapped dimensions, so 10x20 matches 20x10 within the tolerance.
        if (MathUtils.absFloat(first.getWidth() - second.getHeight()) <= tolerance && MathUtils.absFloat(first.getHeight() - second.getWidth()) <= tolerance)
        {
            return true;
        }

        return false;
    }

    public static boolean[] toBitArray(byte bVal)
    {
        boolean[] resArray = new boolean[8];
        for (int i = 0; i < resArray.length; i++)
        {
            // Bit i goes to index i, least significant first: 0x05 gives true, false, true, then
            // false.
            int mask = 0x1 << i;
            resArray[i] = ((bVal & 0xFF) & mask) != 0;
        }

        return resArray;
    }

    public static byte[] readHeader(Guid guid)
    {
        byte[] bytes = guid.toByteArray();
        // Reverses bytes 0-3, 4-5 and 6-7 in place and leaves 8-15 as they are: 00 01 02 03 04 05
        // 06 07 becomes 03 02 01 00 05 04 07 06.
        ArrayUtil.reverse(ArrayUtil.wrap(bytes), 0, 4);
        ArrayUtil.reverse(ArrayUtil.wrap(bytes), 4, 2);
        ArrayUtil.reverse(ArrayUtil.wrap(bytes), 6, 2);
        return bytes;
    }
    
    
    //
    // Returns true if at least {count} bytes remain in the reader's base stream
    //
    public static boolean hasAvailable(BinaryReader reader, int count)
    {
        // The base stream must report both length and position.
        return count <= reader.getBaseStream().getLength() - reader.getBaseStream().getPosition();
    }
    
}
