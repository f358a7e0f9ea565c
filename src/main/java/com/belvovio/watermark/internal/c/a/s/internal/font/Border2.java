package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

/**
 * The 'cvt ' table of MicroType Express compact font data: the number of values (USHORT), then
 * each value as its difference from the one before (the first from 0), in one byte where it is
 * small: 0 to 237 as they are; 238 then a SHORT; 239 to 247 then a byte b for -(238 * (code - 239)
 * + b); 248 to 255 then a byte b for 238 * (code - 247) + b.
 */
final class Border2
{
    private static final int CVT_LOWEST_CODE = 238;
    private static final int CVT_WORD_CODE = 238;
    private static final int CVT_NEG0 = 239;
    private static final int CVT_NEG8 = 247;
    private static final int CVT_POS1 = 248;
    private static final int CVT_POS8 = 255;

    private Border2()
    {
    }

    /**
     * The cvt table the compact data stands for: its values as FWORDs.
     */
    static byte[] readCvt(byte[] data)
    {
        ByteReader reader = new ByteReader(data);
        int count = reader.readUShort();
        byte[] result = new byte[count * 2];
        int value = 0;
        for (int i = 0; i < count; i++)
        {
            if (reader.getPosition() >= data.length)
            {
                throw new InvalidOperationException("Invalid length of compact 'cvt ' data");
            }
            int code = reader.readByte() & 0xFF;
            if (code < CVT_LOWEST_CODE)
            {
                value += code;
            }
            else if (code == CVT_WORD_CODE)
            {
                value += (short)reader.readUShort();
            }
            else if (code >= CVT_NEG0 && code <= CVT_NEG8)
            {
                value -= CVT_LOWEST_CODE * (code - CVT_NEG0) + (reader.readByte() & 0xFF);
            }
            else if (code >= CVT_POS1 && code <= CVT_POS8)
            {
                value += CVT_LOWEST_CODE * (code - CVT_POS1 + 1) + (reader.readByte() & 0xFF);
            }
            result[2 * i] = (byte)(value >> 8);
            result[2 * i + 1] = (byte)value;
        }
        return result;
    }
}
