package com.belvovio.watermark.internal.system;

/**
 * The byte array helpers of the e-mail engine under the short names its files call: the boxed
 * form of a byte array, and a boxed array as a collection (what List.AddRange and InsertRange take).
 */
public final class b
{
    private b()
    {
    }

    /** The bytes, boxed one by one. */
    public static Byte[] aJ(byte[] bytes)
    {
        Byte[] boxed = new Byte[bytes.length];
        for (int i = 0; i < bytes.length; i++)
            boxed[i] = Byte.valueOf(bytes[i]);
        return boxed;
    }

    /** The items as a collection, in their order. */
    public static <T> java.util.Collection<T> b(T[] items)
    {
        return java.util.Arrays.asList(items);
    }
}
