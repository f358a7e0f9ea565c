package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Table tags as the four bytes an sfnt directory stores them in: the first character in the high
 * byte, padded with spaces.
 */
final class TableTags
{
    private TableTags()
    {
    }

    static long tagValue(String tag)
    {
        long value = 0;
        for (int i = 0; i < 4; i++)
        {
            char c = i < tag.length() ? tag.charAt(i) : ' ';
            value = (value << 8) | (c & 0xFF);
        }
        return value;
    }

    static String tagName(long value)
    {
        char[] chars = new char[4];
        for (int i = 0; i < 4; i++)
        {
            chars[i] = (char) ((value >> (24 - 8 * i)) & 0xFF);
        }
        return new String(chars);
    }
}
