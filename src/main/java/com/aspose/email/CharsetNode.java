package com.aspose.email;

/**
 * The encoding of a MIME charset parameter (RFC 2046 4.1.2); and a code page of the code page
 * table (its number, name, encoding and the culture data it serves).
 */
final class CharsetNode
{
    private int codePage;
    private String name;
    private boolean doubleByte;
    private boolean resolved;
    private com.belvovio.watermark.internal.encoding.Encoding encoding;
    private CharsetInfo info;

    private CharsetNode()
    {
    }

    /** The node of a code page and its name. */
    CharsetNode(int codePage, String name)
    {
        this.codePage = codePage;
        this.name = name;
    }

    int getCodePage()
    {
        return codePage;
    }

    String getName()
    {
        return name;
    }

    void setName(String value)
    {
        name = value;
    }

    /** Marks the code page as one of the code page data's (its table of multi-byte and mail code pages). */
    void setDoubleByte(boolean value)
    {
        doubleByte = value;
    }

    CharsetInfo getInfo()
    {
        return info;
    }

    void setInfo(CharsetInfo value)
    {
        info = value;
    }

    /** Looks up the runtime's encoding of the code page, once. */
    void resolve()
    {
        if (resolved)
            return;
        resolved = true;
        try
        {
            encoding = com.belvovio.watermark.internal.encoding.Encoding.getEncoding(codePage);
        }
        catch (RuntimeException e)
        {
            encoding = null;
        }
    }

    /** Whether the runtime serves the code page with an encoding. */
    boolean hasValue()
    {
        resolve();
        return encoding != null;
    }

    /** Whether the runtime serves the code page; the encoding goes to result[0]. */
    boolean tryGetEncoding(com.belvovio.watermark.internal.encoding.Encoding[] result)
    {
        if (!hasValue())
            return false;
        result[0] = encoding;
        return true;
    }

    /** Whether the charset names an encoding that the runtime knows; the encoding goes to result[0]. */
    static boolean tryGetEncoding(String charset, com.belvovio.watermark.internal.encoding.Encoding[] result)
    {
        if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(charset))
            return false;
        try
        {
            com.belvovio.watermark.internal.encoding.Encoding encoding = kw.W(charset.trim());
            if (encoding == null)
                return false;
            result[0] = encoding;
            return true;
        }
        catch (RuntimeException e)
        {
            return false;
        }
    }
}
