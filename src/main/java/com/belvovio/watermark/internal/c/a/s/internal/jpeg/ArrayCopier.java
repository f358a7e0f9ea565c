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
}
