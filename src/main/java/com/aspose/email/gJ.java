package com.aspose.email;

/**
 * A header value kept as its raw bytes, for text that declares no character set (RFC 6532 3.3);
 * it reads in the encoding set for it, else as UTF-8.
 */
class gJ
{
    private final byte[] raw;
    private com.belvovio.watermark.internal.encoding.Encoding encoding;

    gJ(byte[] raw)
    {
        this.raw = raw;
    }

    /** The raw bytes of the value. */
    byte[] a()
    {
        return raw;
    }

    /** Sets the encoding that the value reads in. */
    void b(com.belvovio.watermark.internal.encoding.Encoding value)
    {
        encoding = value;
    }

    /** The value as text, read in the encoding set for it, else as UTF-8. */
    String b()
    {
        com.belvovio.watermark.internal.encoding.Encoding current = encoding != null ? encoding
                : com.belvovio.watermark.internal.encoding.Encoding.getUTF8();
        return current.getString(raw);
    }

    @Override
    public String toString()
    {
        return b();
    }
}
