package com.belvovio.watermark.internal.encodings;

/**
 * The .NET EncodingInfo: the code page, the name (the encoding's web name) and the display name of
 * an encoding that the runtime serves.
 */
public final class n
{
    private final int codePage;
    private final String name;
    private final String displayName;

    public n(int codePage, String name, String displayName)
    {
        this.codePage = codePage;
        this.name = name;
        this.displayName = displayName;
    }

    /** The code page. */
    public int a()
    {
        return codePage;
    }

    /** The display name. */
    public String b()
    {
        return displayName;
    }

    /** The name (the IANA name the web uses). */
    public String c()
    {
        return name;
    }

    /** The encoding itself. */
    public com.belvovio.watermark.internal.encoding.Encoding getEncoding()
    {
        return com.belvovio.watermark.internal.encoding.Encoding.getEncoding(codePage);
    }
}
