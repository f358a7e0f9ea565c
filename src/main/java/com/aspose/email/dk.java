package com.aspose.email;

/**
 * The converters of Outlook messages to MIME messages, by message class (MS-OXCMSG 2.2.1.3,
 * PidTagMessageClass).
 */
final class dk
{
    private static final dk instance = new dk();

    private dk()
    {
    }

    static dk kj()
    {
        return instance;
    }

    /**
     * The converter of messages of the class. Every class converts as a note (IPM.Note): the
     * message's envelope, bodies and attachments.
     */
    dj aS(String messageClass)
    {
        return new dj();
    }
}
