package com.aspose.email;

/**
 * The string comparison the e-mail classes compare names, numbers and addresses under (a .NET
 * StringComparison code, as {@code com.belvovio.watermark.internal.c.a.e.i.b.j} takes it; nothing
 * shows which code they use, so each takes the type's plain value, 0, a case-sensitive compare),
 * and the encodings of character set names.
 */
final class CodePageEncodings
{
    private static final short COMPARISON = 0;

    private CodePageEncodings()
    {
    }

    static short getComparison()
    {
        return COMPARISON;
    }

    static short getDefaultComparison()
    {
        return COMPARISON;
    }

    static short getComparisonType()
    {
        return COMPARISON;
    }

    /** The comparison of charset and parameter names ({@link #getComparisonType()}). */
    static short getInstance()
    {
        return getComparisonType();
    }

    /**
     * The comparer of header field names, which ignores case (RFC 5322 1.2.2: field names are
     * case-insensitive).
     */
    static com.belvovio.watermark.internal.c.a.e.i.b.i getDefaultComparer()
    {
        return new com.belvovio.watermark.internal.c.a.e.i.b.i(true);
    }

    /** The encoding of a character set name (a MIME charset label). */
    static com.belvovio.watermark.internal.encoding.Encoding getEncoding(String charset)
    {
        return com.belvovio.watermark.internal.encoding.Encoding.getEncoding(charset);
    }

    /** The encoding of a Windows code page number (the JDK's charsets serve them). */
    static com.belvovio.watermark.internal.encoding.Encoding forCodePage(int codePage)
    {
        return com.belvovio.watermark.internal.encoding.Encoding.getEncoding(codePage);
    }

    /** The encoding of a Windows code page number ({@link #forCodePage(int)}). */
    static com.belvovio.watermark.internal.encoding.Encoding getEncoding(int codePage)
    {
        return forCodePage(codePage);
    }

    /** The code page of an encoding. */
    static int getCodePage(com.belvovio.watermark.internal.encoding.Encoding encoding)
    {
        return encoding.getCodePage();
    }

    /** The encoding of the system's ANSI code page (Encoding.Default). */
    static com.belvovio.watermark.internal.encoding.Encoding getAnsi()
    {
        return com.belvovio.watermark.internal.encoding.Encoding.getDefault();
    }

    /** The charset name of an encoding, as a MIME charset parameter gives it (Encoding.WebName). */
    static String getCharsetName(com.belvovio.watermark.internal.encoding.Encoding encoding)
    {
        return encoding.i();
    }

    /** The code page of an encoding ({@link #getCodePage(com.belvovio.watermark.internal.encoding.Encoding)}). */
    static int getCodePageOf(com.belvovio.watermark.internal.encoding.Encoding encoding)
    {
        return getCodePage(encoding);
    }

    /**
     * Loads the encoding of the name into the runtime's cache, where the runtime serves one of
     * that name (the JDK's charsets hold its code page data).
     */
    /** Loads the encoding of the name where the runtime serves one ({@link #load}). */
    static void trace(String name)
    {
        load(name);
    }

    static void load(String name)
    {
        CharsetNode.tryGetEncoding(name, new com.belvovio.watermark.internal.encoding.Encoding[1]);
    }

    /** The encodings the runtime serves (Encoding.GetEncodings()). */
    static com.belvovio.watermark.internal.encodings.n[] getEncodings()
    {
        return com.belvovio.watermark.internal.encoding.Encoding.getEncodings();
    }
}
