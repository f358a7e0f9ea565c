package com.aspose.email;

/**
 * The parameters of a calendar user's address property (RFC 5545 3.2): role, RSVP, user type,
 * common name.
 */
class EmailRecipient extends FormatContext
{
    /** Sets the common name, in place of one set before. */
    void setName(DisplayName name)
    {
        remove(name.getName());
        add(name);
    }
}
