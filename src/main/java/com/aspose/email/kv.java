package com.aspose.email;

/**
 * The encoding that holds every character: UTF-8, which a body falls back to when its own
 * encoding can't hold all of its text.
 */
final class kv
{
    /** The holder of the encoding. */
    static final kv ajo = new kv();

    private kv()
    {
    }

    com.belvovio.watermark.internal.encoding.Encoding eu()
    {
        return com.belvovio.watermark.internal.encoding.Encoding.getUTF8();
    }
}
