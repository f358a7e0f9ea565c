package com.aspose.email;

/**
 * The attendees of a meeting as its message holds them: the recipients (MS-OXOMSG 2.2.3.1) and
 * whether a response is asked for (PidTagResponseRequested, MS-OXOCAL 2.2.1.36).
 */
class CategoryInfo
{
    private final java.util.List<Recipient> recipients = new java.util.ArrayList<Recipient>();
    private final boolean responseRequested;

    CategoryInfo(MsgMessage msg)
    {
        for (Object recipient : msg.getRecipients())
        {
            recipients.add((Recipient) recipient);
        }
        Boolean requested = msg.getBoolean(0x0063000BL);
        responseRequested = requested != null && requested.booleanValue();
    }

    java.util.List<Recipient> getRecipients()
    {
        return recipients;
    }

    boolean isResponseRequested()
    {
        return responseRequested;
    }

    /**
     * Writes the attendees (ATTENDEE, RFC 5545 3.8.4.1): the common name, the role by the
     * recipient type (To a required, Cc an optional participant, Bcc a non-participant) and RSVP.
     */
    void writeTo(ContentItem item)
    {
        for (Recipient recipient : recipients)
        {
            ContentEntry attendee = new ContentEntry(FormatResult.RECIPIENTS);
            if (recipient.getDisplayName() != null && recipient.getDisplayName().length() > 0)
            {
                attendee.addParameter(new NameWriter(recipient.getDisplayName()));
            }
            String role;
            switch (recipient.getRecipientType())
            {
                case 2:
                    role = "OPT-PARTICIPANT";
                    break;
                case 3:
                    role = "NON-PARTICIPANT";
                    break;
                default:
                    role = "REQ-PARTICIPANT";
                    break;
            }
            attendee.addParameter(new lb("ROLE", role));
            attendee.addParameter(new lb("RSVP", responseRequested ? "TRUE" : "FALSE"));
            attendee.setValue("mailto:" + (recipient.getEmailAddress() == null ? "" : recipient.getEmailAddress()));
            item.getProperties().add(attendee);
        }
    }
}
