package com.aspose.email;

/**
 * The options of saving a contact as a MIME message (RFC 5322, 2045): the message that the
 * engine converts an Outlook item into.
 */
class cz extends z
{
    cz()
    {
        super(1);
    }

    /** The options a contact is saved as MIME with when none are given. */
    static cz ka()
    {
        return new cz();
    }
}
