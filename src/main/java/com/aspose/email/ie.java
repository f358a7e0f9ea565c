package com.aspose.email;

/**
 * Strings kept as byte arrays; handed back as they stand (see {@link StringDecoder}).
 */
final class ie
{
    private ie()
    {
    }

    static String a(byte[] bytes)
    {
        return StringDecoder.decode(bytes);
    }
}
