package com.aspose.email;

/**
 * ORGANIZER (RFC 5545 3.8.4.3): the organizer's address, with its common name as a parameter.
 */
class OrganizerValue extends FormatResult
{
    OrganizerValue()
    {
        super(TEXT_KIND);
        setName("ORGANIZER");
    }
}
