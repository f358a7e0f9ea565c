package com.aspose.email;

/**
 * A 32-bit hash of a text with two seeds, which the search key of a message is built from (the
 * subject's hash beside its time). The hash is Bob Jenkins' lookup3 ({@code hashlittle2}, the
 * form of it that takes two initial values) over the text's UTF-16LE bytes.
 */
final class HashCalculator
{
    private final int primarySeed;
    private final int secondarySeed;

    private HashCalculator(long primarySeed, long secondarySeed)
    {
        this.primarySeed = (int) primarySeed;
        this.secondarySeed = (int) secondarySeed;
    }

    /** A calculator with the two initial values. */
    static HashCalculator create(long primarySeed, long secondarySeed)
    {
        return new HashCalculator(primarySeed, secondarySeed);
    }

    /** The hash of the text, 0 to 2^32 - 1. */
    long compute(String text)
    {
        byte[] key = com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getBytes(text == null ? "" : text);
        int length = key.length;
        int a = 0xdeadbeef + length + primarySeed;
        int b = a;
        int c = a + secondarySeed;
        int offset = 0;
        while (length > 12)
        {
            a += word(key, offset, 4);
            b += word(key, offset + 4, 4);
            c += word(key, offset + 8, 4);
            a -= c; a ^= Integer.rotateLeft(c, 4); c += b;
            b -= a; b ^= Integer.rotateLeft(a, 6); a += c;
            c -= b; c ^= Integer.rotateLeft(b, 8); b += a;
            a -= c; a ^= Integer.rotateLeft(c, 16); c += b;
            b -= a; b ^= Integer.rotateLeft(a, 19); a += c;
            c -= b; c ^= Integer.rotateLeft(b, 4); b += a;
            length -= 12;
            offset += 12;
        }
        if (length == 0)
            return c & 0xFFFFFFFFL;
        a += word(key, offset, Math.min(length, 4));
        if (length > 4)
            b += word(key, offset + 4, Math.min(length - 4, 4));
        if (length > 8)
            c += word(key, offset + 8, length - 8);
        c ^= b; c -= Integer.rotateLeft(b, 14);
        a ^= c; a -= Integer.rotateLeft(c, 11);
        b ^= a; b -= Integer.rotateLeft(a, 25);
        c ^= b; c -= Integer.rotateLeft(b, 16);
        a ^= c; a -= Integer.rotateLeft(c, 4);
        b ^= a; b -= Integer.rotateLeft(a, 14);
        c ^= b; c -= Integer.rotateLeft(b, 24);
        return c & 0xFFFFFFFFL;
    }

    /** Up to four bytes from the offset as a little-endian value. */
    private static int word(byte[] data, int offset, int count)
    {
        int value = 0;
        for (int i = 0; i < count; i++)
            value |= (data[offset + i] & 0xFF) << (8 * i);
        return value;
    }
}
