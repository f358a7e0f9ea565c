package com.aspose.email;

/**
 * The encodings of the e-mail classes by name (the .NET Encoding.GetEncoding role).
 */
final class kw
{
    private kw()
    {
    }

    /** The encoding of a character set name. */
    static com.belvovio.watermark.internal.encoding.Encoding W(String name)
    {
        return com.belvovio.watermark.internal.encoding.Encoding.getEncoding(name);
    }

    /** The encoding of a Windows code page number. */
    static com.belvovio.watermark.internal.encoding.Encoding aw(int codePage)
    {
        return com.belvovio.watermark.internal.encoding.Encoding.getEncoding(codePage);
    }

    /** Loads the encoding of the name into the runtime's cache, where the runtime serves one of that name. */
    static void b(String name)
    {
        CodePageEncodings.load(name);
    }

    /** The system's ANSI encoding (Encoding.Default). */
    static com.belvovio.watermark.internal.encoding.Encoding cM()
    {
        return com.belvovio.watermark.internal.encoding.Encoding.getDefault();
    }
}
