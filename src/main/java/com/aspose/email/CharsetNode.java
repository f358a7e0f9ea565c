package com.aspose.email;

/**
 * The encoding of a MIME charset parameter (RFC 2046 4.1.2).
 */
final class CharsetNode
{
    private CharsetNode()
    {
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
