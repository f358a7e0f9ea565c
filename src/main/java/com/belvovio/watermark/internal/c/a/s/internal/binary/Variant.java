/*
 * Holds one typed value as a numeric type tag plus a little-endian byte payload. Each constructor
 * picks the tag and encodes its value. getBytes writes the tag, a second 16-bit field, the payload
 * and padding, and the byte-array constructor reads that layout back. Every tryGet method decodes
 * only when the tag matches its own type; otherwise it returns false, and most of them also store
 * a default in the one-element array.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.BitConverter;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.util.TypeUtils;

public class Variant implements ByteSource {
    private int type;
    private byte[] data;

    /**
     * The 16-bit value sits in a 4-byte payload whose upper two bytes stay zero.
     */
    public Variant(final short value) {
        type = 0x2;
        data = new byte[4];
        LittleEndian.writeInt16(data, value);
    }

    public Variant(final int value) {
        type = 0x3;
        data = new byte[4];
        LittleEndian.writeInt32(data, value);
    }

    public Variant(final float value) {
        type = 0x4;
        data = BitConverter.getBytes(value);
    }

    public Variant(final double value) {
        type = 0x5;
        data = BitConverter.getBytes(value);
    }

    /**
     * The payload is the tick count of the value converted to universal time, written as 8
     * little-endian bytes.
     */
    public Variant(final DateTime value) {
        final DateTime referenceDate = DateTime.fromTicks(0L).toUniversal();
        type = 0x40;
        data = new byte[8];
        final DateTime u = value.toUniversal();
        if (DateTime.isDifferent(value, referenceDate)) {
            referenceDate.setTo(u);
        }
        LittleEndian.writeInt64(data, u.getTicks());
    }

    /**
     * True is stored as 0xFFFF in a 32-bit field, and tryGetBoolean treats any nonzero field as
     * true.
     */
    public Variant(final boolean value) {
        type = 0xB;
        data = new byte[4];
        LittleEndian.writeInt32(data, value ? 0xFFFF : 0);
    }

    public Variant(final String value) {
        this(value, true);
    }

    /**
     * The payload is a length prefix followed by a zero-filled area that holds the encoded text at
     * its start. The wide form uses tag 0x1F and code page 1200 at two bytes per counted
     * character. The 8-bit form uses tag 0x1E and code page 1251 at one byte each.
     */
    public Variant(final String value, final boolean isUnicodeString) {
        byte[] dataPart;
        int strLen = value.length() + 1;
        final ByteArrayStream stream = new ByteArrayStream();
        final BinaryWriter writer = new BinaryWriter(stream);
        // The prefix is written before the rounding below, so it holds the exact character count
        // plus one for the terminator.
        writer.writeIntLow(TypeUtils.toLong(strLen, 9));
        // The count is rounded up to even before the area is sized. For "abcd" the prefix is 5,
        // the count becomes 6, and the area is 12 bytes wide or 6 bytes narrow.
        if (strLen % 2 == 1) {
            ++strLen;
        }
        if (isUnicodeString) {
            type = 0x1F;
            dataPart = new byte[strLen * 2];
            final byte[] bytes = Encoding.getEncoding(1200).getBytes(value);
            ArrayUtil.copy(ArrayUtil.wrap(bytes), ArrayUtil.wrap(dataPart), bytes.length);
        }
        else {
            type = 0x1E;
            dataPart = new byte[strLen];
            final byte[] bytes = Encoding.getEncoding(1251).getBytes(value);
            ArrayUtil.copy(ArrayUtil.wrap(bytes), ArrayUtil.wrap(dataPart), bytes.length);
        }
        writer.writeBytes(dataPart );
        writer.close();
        data = stream.toArray();
    }

    /**
     * The caller's bytes become the payload of the given tag, followed by whatever padToFourBytes
     * appends.
     */
    public Variant(final int type, final byte[] dataToStore) {
        this.type = type;
        final ByteArrayStream stream = new ByteArrayStream();
        try {
            final BinaryWriter writer = new BinaryWriter(stream);
            try {
                writer.writeBytes(dataToStore);
                this.padToFourBytes(stream, writer);
                data = stream.toArray();
            } finally {
                if (writer != null) {
                    writer.dispose();
                }
            }
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    /**
     * The tag is read from the first two bytes, and everything from offset 4 on becomes the
     * payload, matching getBytes; the two bytes in between are not read.
     */
    public Variant(final byte[] buffer) {
        int offset = 0;
        type = LittleEndian.readUInt16(buffer, offset);
        data = LittleEndian.copyBytes(buffer, offset + 4, buffer.length - offset - 4);
    }

    /**
     * The payload is a copy of the string's bytes, which tryGetBytes later wraps in a new
     * LengthPrefixedString.
     */
    public Variant(final LengthPrefixedString dataToStore) {
        type = 0x41;
        final byte[] bytes = dataToStore.getData();
        data = LittleEndian.copyBytes(bytes, 0, bytes.length);
    }

    /**
     * The output is the tag as 16 bits, a second 16-bit field from TypeUtils.castToInt, the
     * payload, and then padding.
     */
    @Override
    public final byte[] getBytes() {
        byte[] bytes;
        final ByteArrayStream stream = new ByteArrayStream();
        try {
            final BinaryWriter writer = new BinaryWriter(stream);
            try {
                writer.writeShortFromInt(type);
                writer.writeShortFromInt(TypeUtils.castToInt(0, 9));
                writer.writeBytes(data);
                this.padToFourBytes(stream, writer);
                writer.close();
                bytes = stream.toArray();
            } finally {
                if (writer != null) {
                    writer.dispose();
                }
            }
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
        return bytes;
    }

    /**
     * Appends as many zero bytes as the stream length modulo 4. A length of 6 gets 2 bytes and
     * becomes 8; a multiple of 4 gets nothing.
     */
    private void padToFourBytes(final ByteArrayStream stream, final BinaryWriter writer) {
        final int delta = (int)stream.getLength() % 4;
        if (delta > 0) {
            writer.writeBytes(new byte[delta]);
        }
    }

    /**
     * The result comes back through a one-element array. On a tag mismatch it receives 0 and false
     * is returned.
     */
    public boolean tryGetInt16(final short[] value) {
        if (type == 0x2) {
            value[0] = LittleEndian.readInt16(data, 0);
            return true;
        }
        value[0] = 0;
        return false;
    }

    public boolean tryGetInt32(final int[] value) {
        if (type == 0x3) {
            value[0] = LittleEndian.readInt32(data, 0);
            return true;
        }
        value[0] = 0;
        return false;
    }

    public boolean tryGetBoolean(final boolean[] value) {
        if (type == 0xB) {
            value[0] = (LittleEndian.readUInt32(data, 0) != 0L);
            return true;
        }
        value[0] = false;
        return false;
    }

    public boolean tryGetFloat(final float[] value) {
        if (type == 0x4) {
            value[0] = BitConverter.toSingle(data, 0);
            return true;
        }
        value[0] = 0.0f;
        return false;
    }

    public boolean tryGetDouble(final double[] value) {
        if (type == 0x5) {
            value[0] = BitConverter.toDouble(data, 0);
            return true;
        }
        value[0] = 0.0;
        return false;
    }

    public final boolean tryGetDateTime(final DateTime[] value) {
        DateTime.fromTicks(0L).setTo(value[0]);
        if (type != 0x40) {
            return false;
        }
        // The ticks are decoded by tryGetLong, which accepts the same tag.
        long[] longVal = { 0L };
        final boolean res = this.tryGetLong(longVal);
        final long tVal = longVal[0];
        if (!res) {
            return false;
        }
        // A tick count that DateTime rejects with a runtime exception gives false instead of an
        // exception.
        try {
            DateTime.fromTicks(tVal).setTo(value[0]);
            return true;
        } catch (RuntimeException ex) {
            CoreUtils.ignoreException(ex);
            return false;
        }
    }

    public final boolean tryGetLong(final long[] value) {
        if (type == 0x40) {
            // The payload is read as two unsigned 32-bit halves, low half first. For bytes 01 00
            // 00 00 02 00 00 00 the result is 2 << 32 | 1, which is 8589934593.
            final long lsb = LittleEndian.readUInt32(data, 0);
            final long msb = LittleEndian.readUInt32(data, 4);
            value[0] = (msb << 32 | (lsb & 0xFFFFFFFFL));
            return true;
        }
        value[0] = 0L;
        return false;
    }

    public boolean tryGetString(final String[] value, final int codePage) {
        if (type == 0x1E || type == 0x1F) {
            // Wide strings always decode with code page 1200; 8-bit strings use the code page the
            // caller passes.
            final int tempCodePage = (type != 0x1F) ? codePage : 1200;
            try {
                // Decoding skips the first 4 bytes, where the string constructor put the length
                // prefix. The text is then cut at the first character made by TypeUtils.toChar(0,
                // 9), which drops everything after it.
                final String fullString = Encoding.getEncoding(tempCodePage).getString(data, 4, data.length - 4);
                final int len = fullString.length();
                final int pos = StringHelper.indexOfChar(fullString, TypeUtils.toChar(0, 9));
                value[0] = ((pos < 0) ? fullString : StringHelper.remove(fullString, pos, len - pos));
                return true;
            } catch (RuntimeException ex) {
                CoreUtils.ignoreException(ex);
            }
        }
        value[0] = StringHelper.empty;
        return false;
    }

    boolean tryGetBytes(final LengthPrefixedString[] value) {
        if (type == 0x41) {
            value[0] = new LengthPrefixedString(data);
            return true;
        }
        value[0] = null;
        return false;
    }

    /**
     * True for every tag that a constructor here sets, except 0x41, which only tryGetBytes reads.
     */
    public boolean isKnownType() {
        return type == 0x1E || type == 0x1F || type == 0x2 || type == 0x3 || type == 0x40 || type == 0xB || type == 0x4 || type == 0x5;
    }
}
