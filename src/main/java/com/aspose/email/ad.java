package com.aspose.email;

/**
 * The options of saving a message as an HTML page: whether its resources are written into the
 * page, the flags of the header that the page starts with (bit 1: a header is written; 2 to 64:
 * the fields it shows) and whether the HTML body is written in an encoding that holds all of its
 * text.
 */
class ad extends cn
{
    private final int headerFlags = 0;
    private final boolean embedResources = false;
    private final boolean keepHtmlEncoding = false;
    private HtmlResourceHandler resourceHandler;

    ad()
    {
        super(aA.fe());
    }

    /** Whether the resources are written into the page as data URIs (RFC 2397). */
    boolean ec()
    {
        return embedResources;
    }

    int ed()
    {
        return headerFlags;
    }

    boolean dM()
    {
        return keepHtmlEncoding;
    }

    /** The handler that gives the address each resource of the page is written under, or null. */
    HtmlResourceHandler ee()
    {
        return resourceHandler;
    }
}
