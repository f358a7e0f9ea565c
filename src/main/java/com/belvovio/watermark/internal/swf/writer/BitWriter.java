/*
 * Packs values into a stream either as whole bytes or as bit fields written most significant bit
 * first. Bit-level calls collect bits in a pending byte, which is written when eight bits are
 * filled or when a call passes forceWrite. Byte-level calls go straight to the BinaryWriter, so a
 * partial byte must be flushed before any byte-level write, or its bits land after those bytes.
 * Quads, transforms and fixed-point pairs put a 5-bit width from bitsNeeded in front of their
 * signed fields.
 */
package com.belvovio.watermark.internal.swf.writer;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.util2.StreamUtils;

public class BitWriter
{
    private BinaryWriter output;
    /**
     * Pending bits are filled from the most significant bit downward. The byte is reset to zero
     * after each write and is only ever ORed into, so bits not yet used stay zero.
     */
    private byte currentByte;
    /**
     * Counts the bits already used in currentByte, from 0 to 8; reaching 8 makes flushIfFull write
     * the byte.
     */
    private int bitCount;

    public BitWriter(Stream stream)
    {
        output = new BinaryWriter(stream);
    }

    public final void writeByte(int value)
    {
        output.writeByte((byte)value);
    }

    public final void writeBytes(byte[] values)
    {
        output.writeBytes(values);
    }

    public final void writeShort(int value)
    {
        output.writeShort((short)value);
    }

    public final void writeInt(int value)
    {
        output.writeInt(value);
    }

    /**
     * bitCount is incremented before the shift, so the first bit of a byte uses 1 << 7, which is
     * 0x80.
     */
    public final void writeBit(boolean value, boolean forceWrite)
    {
        bitCount++;
        if (value)
            currentByte |= (byte)((1 << (8 - (bitCount))));

        flushIfFull(forceWrite);
    }

    public final void writeSignedBits(int value, int length, boolean forceWrite)
    {
        writeBit(value < 0, false);

        if (length <= 1)
            return;

        // Example for -3 with length 4: 0xFFFFFFFF - 3 + 1 is 0xFFFFFFFD, and masking with
        // 0xFFFFFFFF >> 29 = 0x7 leaves 101. After the sign bit the field is 1101.
        long uintMax = 0xFFFFFFFFL;

        // negative values keep their two's complement in the remaining length - 1 bits
        long posValue = value < 0 ? (uintMax + value + 1L) & (uintMax >> (32 - length + 1)) : MathUtils.absInt(value);
        writeBits((int)posValue, length - 1, forceWrite);
    }

    public final void writeBits(int value, int length, boolean forceWrite)
    {
        // lengthBytes is the number of source bytes touched, and bytesInLastPart is the number of
        // bits taken from the topmost one. For length 12 these are 2 and 4, so 4 bits of b[1] and
        // then all 8 of b[0] are written. length must stay within 0..32 because b holds four
        // bytes; a length of 0 writes nothing.
        int lengthBytes = length / 8 + (length % 8 > 0 ? 1: 0);
        int bytesInLastPart = 8 + length - (lengthBytes * 8);

        byte[] b = new byte[4];
        // The little-endian layout puts the least significant byte in b[0], so walking i downward
        // writes the most significant bits first.
        StreamUtils.writeIntLittleEndian(value, b, 0);

        for (int i = lengthBytes - 1; i >= 0; i--)
        {
            if (i == lengthBytes -1)
                writePartialBits(b[i], bytesInLastPart, false);
            else
                writePartialBits(b[i], 8, false);
        }

        flushIfFull(forceWrite);
    }

    /**
     * Writes a signed integer part in length - 16 bits, followed by 16 fraction bits. A negative
     * value is offset by 0x7FFFFFFF + 1 before it is split, and 0x7FFFFFFF is subtracted from the
     * integer part afterwards.
     */
    public final void writeFixed(double value, int length, boolean forceWrite)
    {
        if (length < 17)
            throw new ArgumentException("length cannot be less than 18");

        boolean negative = value < 0;
        if (negative) value = 0x7FFFFFFF + value + 1;

        int leftPart = TypeUtils.toFixedPoint(value, 14);
        int rightPart = TypeUtils.toFixedPoint((value - leftPart) * 65536, 14);

        if (negative)
            leftPart -= 0x7FFFFFFF;

        writeSignedBits(leftPart, length - 16, false);
        writeBits(rightPart, 16, false);
        flushIfFull(forceWrite);
    }

    private void writePartialBits(byte value, int length, boolean forceWrite)
    {
        while (length > 0)
        {
            // The left shift moves the remaining low length bits to the top of a byte, and >>
            // bitCount places them after the pending bits. Bits pushed past the byte are cut off
            // by the cast and written on the next pass. Example: with bitCount 6, length 5 and
            // value 10110, the first pass stores 10 and writes the byte; the second pass stores
            // 110 at the top of a fresh byte.
            currentByte |= (byte)((value & 0xFF) << (8 - length) >> bitCount);
            int lastBitCount = bitCount;
            bitCount += length < 8 - bitCount ? length : 8 - bitCount;
            length -= bitCount - lastBitCount;

            flushIfFull(false);
        }

        flushIfFull(forceWrite);
    }

    /**
     * With 3 bits pending, 4 zero bits are added to reach 7 and the eighth bit is already zero, so
     * currentByte is then written and the state reset. Nothing is written when no bits are
     * pending.
     */
    public final void flush()
    {
        if (bitCount != 0)
        {
            if (bitCount != 8)
                writeBits(0, 8 - bitCount - 1, false);

            this.output.writeByte(currentByte);
            currentByte = 0;
            bitCount = 0;
        }
    }

    private void flushIfFull(boolean forceWrite)
    {
        // forceWrite ends a field on a byte boundary; without it, the next field continues in the
        // same byte.
        if ((forceWrite && bitCount != 0) || bitCount == 8)
            flush();
    }

    public final void writeString(String text)
    {
        // The UTF-8 bytes are followed by one zero byte as a terminator; both skip the pending bit
        // byte.
        byte[] bytes = Encoding.getUTF8().getBytes(text);
        this.output.writeBytes(bytes);
        this.output.writeByte((byte)0);
    }

    public final void writeColor(Color color)
    {
        this.output.writeByte((byte)color.getRed());
        this.output.writeByte((byte)color.getGreen());
        this.output.writeByte((byte)color.getBlue());
    }

    public final void writeColorWithAlpha(Color color)
    {
        writeColor(color);
        this.output.writeByte((byte)color.getAlpha());
    }

    /**
     * The four values share one width, so for all zeros the width is 2 and the record takes 5 + 4
     * × 2 = 13 bits, padded to two bytes. Only the low five bits of the width fit its field.
     */
    public final void writeQuad(int left, int right, int top, int bottom)
    {
        int highest = bitsNeeded(new int[]{left, right, top, bottom});
        writeBits(highest, 5, false);
        writeSignedBits(left, highest, false);
        writeSignedBits(right, highest, false);
        writeSignedBits(top, highest, false);
        writeSignedBits(bottom, highest, true);
    }

    public final void writeTransform(Matrix matrix)
    {
        boolean hasScale = matrix.getScaleX() != 1 || matrix.getScaleY() != 1;
        boolean hasShear = matrix.getShearX() != 0 || matrix.getShearY() != 0;

        writeBit(hasScale, false);
        if (hasScale)
            writeFloatPair(matrix.getScaleX(), matrix.getScaleY());

        writeBit(hasShear, false);
        if (hasShear)
            writeFloatPair(matrix.getShearX(), matrix.getShearY());

        int leftPart = StreamUtils.roundToInt(matrix.getTranslateX());
        int rightPart = StreamUtils.roundToInt(matrix.getTranslateY());

        int optimalBits = BitWriter.bitsNeeded(new int[] { leftPart, rightPart });

        writeBits(optimalBits, 5, false);
        writeSignedBits(leftPart, optimalBits, false);
        writeSignedBits(rightPart, optimalBits, true);
    }

    private void writeFloatPair(float left, float right)
    {
        if (left < 0)
            left -= 1;

        if (right < 0)
            right -= 1;

        int fixedLeft = TypeUtils.toFixedPoint(left, 13);
        int fixedRight = TypeUtils.toFixedPoint(right, 13);

        int bits = BitWriter.bitsNeeded(new int[] { fixedLeft, fixedRight }) + 16;
        writeBits(bits, 5, false);
        writeFixed(left, bits, false);
        writeFixed(right, bits, false);
    }

    public final void writeOffset(int formatId, int offset)
    {
        // formatId fills the bits from position 6 upward, and the low six bits are all set; for
        // example, formatId 2 gives 0x80 | 0x3F = 0xBF.
        short typeInfo = (short)(0
            | formatId << 6
            | 0x3F);

        writeShort(typeInfo);
        writeInt(offset);
    }

    /**
     * The result covers the widest magnitude plus one sign bit. An empty array gives 0, and all
     * zeros give 2, because bitsNeededLong returns 1 for a zero maximum.
     */
    public static int bitsNeeded(int[] values)
    {
        if (values.length == 0)
            return 0;

        long[] uintValues = new long[values.length];
        for (int i = 0; i < values.length; i++)
            uintValues[i] = values[i] == 0x80000000 ? 0 : MathUtils.absInt(values[i]) & 0xFFFFFFFFL;

        return bitsNeededLong(uintValues) + 1;
    }

    public static int bitsNeededLong(long[] values)
    {
        long max = values[0];
        for (int i = 0; i < values.length; i++)
            max = MathUtils.maxUnsignedLong(max, values[i]);

        int log2 = (max & 0xFFFFFFFFL) == 0 ? 0 : TypeUtils.toFixedPoint(Double.valueOf(MathUtils.logBase(max & 0xFFFFFFFFL, 2.0)), 14);

        return log2 + 1;
    }

    /**
     * FontRecordWriter uses this to reach the base stream for seeking and patching; writes through
     * it skip the pending bit byte.
     */
    public final BinaryWriter getOutput()
    {
        return output;
    }
}
