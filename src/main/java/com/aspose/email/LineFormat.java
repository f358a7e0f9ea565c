package com.aspose.email;

/**
 * ROLE (RFC 5545 3.2.16): the part an attendee takes.
 */
final class LineFormat
{
    /** ROLE=REQ-PARTICIPANT: an attendee of the To line. */
    static final ContentControlWriter ROLE_TO = new ContentControlWriter("ROLE", "REQ-PARTICIPANT");

    /** ROLE=OPT-PARTICIPANT: an attendee of the Cc line. */
    static final ContentControlWriter ROLE_CC = new ContentControlWriter("ROLE", "OPT-PARTICIPANT");

    private LineFormat()
    {
    }
}
