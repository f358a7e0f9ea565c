package com.aspose.email;

/**
 * Converts an Outlook message (MS-OXMSG) to a MIME message (RFC 5322, 2045): the subject, the
 * sender and the recipients of the recipient table by their type (MS-OXOMSG 2.2.3.1,
 * PidTagRecipientType 1 To, 2 Cc, 3 Bcc), the plain text body, the HTML body (PidTagHtml in the
 * message's code page) and the attachments that hold data (PidTagAttachDataBinary).
 */
class dj
{
    /** PidTagHtml. */
    private static final long HTML = 0x10130102L;

    private boolean preserveEmbedded;

    /** Whether embedded messages keep their own format. */
    void a(boolean value)
    {
        preserveEmbedded = value;
    }

    /** The MIME message of the Outlook message. */
    az j(MsgMessage msg)
    {
        az message = new az();
        if (msg.getSubject() != null)
        {
            message.setSubject(msg.getSubject());
        }
        String sender = msg.getSenderSmtpAddress();
        if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(sender))
        {
            sender = msg.getSenderEmail();
        }
        if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(sender))
        {
            message.b(new aw(sender, msg.getSenderName()));
        }
        for (Recipient recipient : msg.getRecipients())
        {
            if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(recipient.getEmailAddress()))
            {
                continue;
            }
            aw address = new aw(recipient.getEmailAddress(), recipient.getDisplayName());
            switch (recipient.getRecipientType())
            {
                case 2:
                    message.eG().a(address);
                    break;
                case 3:
                    message.eF().a(address);
                    break;
                default:
                    message.eE().a(address);
                    break;
            }
        }
        String body = msg.getBody();
        if (body != null)
        {
            message.setBody(body);
        }
        byte[] html = msg.getBytesProperty(HTML);
        if (html != null && html.length > 0)
        {
            com.belvovio.watermark.internal.encoding.Encoding encoding;
            try
            {
                encoding = kw.aw(msg.getCodePage());
            }
            catch (RuntimeException ex)
            {
                encoding = com.belvovio.watermark.internal.encoding.Encoding.getUTF8();
            }
            message.setHtmlBody(encoding.getString(html));
        }
        for (Attachment2 attachment : msg.getAttachments())
        {
            byte[] data = attachment.getBinaryData();
            if (data == null)
            {
                continue;
            }
            String name = attachment.getFileName();
            if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(name))
            {
                name = attachment.getDisplayName();
            }
            message.dt().addItem(new Attachment3(new java.io.ByteArrayInputStream(data), name));
        }
        return message;
    }

    /** The MIME message of the Outlook message, kept as it was read: not rebuilt when it is saved. */
    az k(MsgMessage msg)
    {
        az message = j(msg);
        message.a(true);
        return message;
    }
}
