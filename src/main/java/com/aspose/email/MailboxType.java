package com.aspose.email;

/**
 * CUTYPE (RFC 5545 3.2.3): the kind of calendar user an address is.
 */
final class MailboxType
{
    /** CUTYPE=INDIVIDUAL, the kind a user is when none is given. */
    static final ContentControlWriter DEFAULT_KIND = new ContentControlWriter("CUTYPE", "INDIVIDUAL");

    private MailboxType()
    {
    }
}
