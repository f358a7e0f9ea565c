package com.aspose.email;

/**
 * Strings kept as byte arrays; handed back as they stand (see {@link StringDecoder}).
 */
final class EncodedStrings
{
    private EncodedStrings()
    {
    }

    static String decode(byte[] bytes)
    {
        return StringDecoder.decode(bytes);
    }
}
