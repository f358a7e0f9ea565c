package com.aspose.email;

/**
 * The options of saving a message as MHTML (RFC 2557): the flags of the header that the HTML body
 * starts with (bit 1: a header is written; 2 to 64: the fields it shows; bit 2 as well: the
 * attachments are kept; bit 8 as well: parts are written in base64), whether conditional comments
 * are taken out of the HTML body, the header writer, whether the multipart boundaries read are
 * kept, and whether the HTML body is written in an encoding that holds all of its text.
 */
public class bK extends cn
{
    private final int flags = 0;
    private final boolean removeConditionalComments = false;
    private bJ headerWriter;
    private final boolean keepBoundaries = false;
    private final boolean keepHtmlEncoding = false;

    public bK()
    {
        super(aA.fb());
    }

    int iE()
    {
        return flags;
    }

    boolean iH()
    {
        return removeConditionalComments;
    }

    /** The writer of the header, or null for the default one. */
    bJ iI()
    {
        return headerWriter;
    }

    boolean dK()
    {
        return keepBoundaries;
    }

    boolean dM()
    {
        return keepHtmlEncoding;
    }
}
