package com.aspose.email;

/**
 * RSVP (RFC 5545 3.2.17): whether the organizer asks the attendee for a reply.
 */
final class SenderRole
{
    /** RSVP=TRUE. */
    static final ContentControlWriter SENDER_ROLE = new ContentControlWriter("RSVP", "TRUE");

    private SenderRole()
    {
    }
}
