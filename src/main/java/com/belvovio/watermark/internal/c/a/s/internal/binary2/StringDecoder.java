/*
 * Turns byte arrays into strings using either an Encoding or a code page. The code-page overloads
 * resolve the page with Encoding.getEncoding and funnel into the Encoding overload, so every path
 * shares the same null checks.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

class StringDecoder
{
    public static String decode(byte[] byteArray, Encoding encoding)
    {
        if (byteArray == null)
            throw new ArgumentNullException("byteArray");
        if (encoding == null)
            throw new ArgumentNullException("encoding");

        char[] chars = encoding.getChars(byteArray);
        // A null char array from the encoding yields a null string, not an empty one, so callers
        // may receive null.
        if (chars != null)
            return StringHelper.fromChars(chars);

        return null;
    }

    /**
     * Plain alias for decodeWithCodePage.
     */
    public static String decode(byte[] byteArray, int codePage)
    {
        return decodeWithCodePage(byteArray, codePage);
    }

    public static String decodeWithCodePage(byte[] byteArray, int codePage)
    {
        if (byteArray == null)
            throw new ArgumentNullException("byteArray");

        // The byte array is checked before the code page is resolved, so null bytes fail even when
        // the code page is valid.
        Encoding encoding = Encoding.getEncoding(codePage);
        return decode(byteArray, encoding);
    }
}
