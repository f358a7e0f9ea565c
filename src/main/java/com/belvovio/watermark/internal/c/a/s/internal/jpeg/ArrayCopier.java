package com.belvovio.watermark.internal.c.a.s.internal.jpeg;

public class ArrayCopier
{
    /**
     * Same as System.arraycopy. Overlapping ranges in one array copy correctly, and out-of-range
     * positions throw IndexOutOfBoundsException.
     */
    public static void copyBytes(byte[] src, int srcPos, byte[] dest, int destPos, int length)
    {
        System.arraycopy(src, srcPos, dest, destPos, length);
    }

    /**
     * Copies count bytes between the arrays, whatever their element types (.NET
     * Buffer.BlockCopy): offsets and count are in bytes. Ranges outside the arrays throw
     * ArgumentException.
     */
    public static void copy(com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil src, int srcOffset,
            com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil dest, int destOffset, int count)
    {
        com.belvovio.watermark.internal.system.Buffer.blockCopy(
            com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil.unwrap(src), srcOffset,
            com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil.unwrap(dest), destOffset, count);
    }
}
