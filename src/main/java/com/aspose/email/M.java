package com.aspose.email;

/**
 * The options of saving a message as MIME, or as MIME after a length line: the flags of the
 * writer (bit 2: a message read from a TNEF part is written with that part again), whether the
 * multipart boundaries read are kept, whether a signed message is written as it was read, and
 * whether the HTML body is written in an encoding that holds all of its text.
 */
public class M extends cn
{
    private final int flags = 0;
    private final boolean keepBoundaries = false;
    private final boolean keepSignedContent = false;
    private final boolean keepHtmlEncoding = false;

    public M(aA format)
    {
        super(format);
        if (format != aA.eZ() && format != aA.fa())
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("The format is not a MIME format.");
    }

    int dJ()
    {
        return flags;
    }

    boolean dK()
    {
        return keepBoundaries;
    }

    boolean dL()
    {
        return keepSignedContent;
    }

    boolean dM()
    {
        return keepHtmlEncoding;
    }
}
