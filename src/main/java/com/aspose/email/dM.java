package com.aspose.email;

/**
 * The header of a message (RFC 5322 3.6): its fields, held in a {@link HeaderCollection} under
 * their names, with the originator, destination and identification fields read and set as
 * addresses, text and times; the encoding of its text; and the entity that is the message's
 * content when it is written.
 */
class dM
{
    private static final String FROM = "From";
    private static final String SENDER = "Sender";
    private static final String REPLY_TO = "Reply-To";
    private static final String TO = "To";
    private static final String CC = "Cc";
    private static final String BCC = "Bcc";
    private static final String SUBJECT = "Subject";
    private static final String MESSAGE_ID = "Message-ID";
    private static final String DATE = "Date";
    private static final String DISPOSITION_NOTIFICATION_TO = "Disposition-Notification-To";

    /** RFC 2156 5.3.6 (and RFC 4021 2.1.54): low, normal, high. */
    private static final String IMPORTANCE = "Importance";

    /** RFC 2156 5.3.4 (RFC 4021 2.1.55): Personal, Private, Company-Confidential. */
    private static final String SENSITIVITY = "Sensitivity";

    private HeaderCollection headers;
    private com.belvovio.watermark.internal.encoding.Encoding encoding;
    private MimePart content;
    private ax otherRecipients;
    private final az message;

    dM()
    {
        this((HeaderCollection) null);
    }

    dM(az message)
    {
        this.headers = new HeaderCollection();
        this.message = message;
    }

    dM(HeaderCollection headers)
    {
        this.headers = headers == null ? new HeaderCollection() : headers;
        this.message = null;
    }

    /** The fields. */
    HeaderCollection kF()
    {
        return headers;
    }

    /**
     * The fields that the message is written with: its own, then the Content- fields of its
     * content entity.
     */
    HeaderCollection kH()
    {
        HeaderCollection result = new HeaderCollection(headers);
        if (content != null)
        {
            for (String name : content.getHeaders().getAllKeys())
            {
                if (name != null && name.regionMatches(true, 0, "Content-", 0, 8))
                    result.putSingle(name, content.getHeaders().getFirstObject(name));
            }
        }
        return result;
    }

    /** Takes the fields, the encoding and the content of another header. */
    void a(dM other)
    {
        headers = new HeaderCollection(other.headers);
        encoding = other.encoding;
        content = other.content;
        otherRecipients = other.otherRecipients == null ? null : other.otherRecipients.copy();
    }

    /** Sets each field of the collection, replacing the field of that name. */
    void b(HeaderCollection fields)
    {
        if (fields == null)
            return;
        for (String name : fields.getAllKeys())
        {
            headers.removeKey(name);
            for (Object value : fields.getValuesFor(name))
            {
                headers.addObject(name, value);
            }
        }
    }

    /** Sets the entity that is the message's content when it is written. */
    void a(MimePart value)
    {
        content = value;
    }

    private aw address(String name)
    {
        Object value = headers.getFirstObject(name);
        if (value instanceof aw)
            return (aw) value;
        if (value instanceof String && ((String) value).trim().length() > 0)
        {
            aw parsed = aw.T((String) value);
            headers.putSingle(name, parsed);
            return parsed;
        }
        return null;
    }

    private ax addresses(String name)
    {
        Object value = headers.getFirstObject(name);
        if (value instanceof ax)
            return (ax) value;
        ax parsed = value instanceof String ? ax.U((String) value) : new ax();
        headers.putSingle(name, parsed);
        return parsed;
    }

    private void set(String name, Object value)
    {
        if (value == null)
            headers.removeKey(name);
        else
            headers.putSingle(name, value);
    }

    /** The From field. */
    aw kv()
    {
        return address(FROM);
    }

    void d(aw value)
    {
        set(FROM, value);
    }

    /** The Sender field. */
    aw kx()
    {
        return address(SENDER);
    }

    /** The Reply-To field. */
    ax ky()
    {
        return addresses(REPLY_TO);
    }

    void g(ax value)
    {
        set(REPLY_TO, value);
    }

    /** The To field. */
    ax kz()
    {
        return addresses(TO);
    }

    /** The Bcc field. */
    ax kA()
    {
        return addresses(BCC);
    }

    /** The Cc field. */
    ax kB()
    {
        return addresses(CC);
    }

    /** The Disposition-Notification-To field (RFC 8098 2.1): where a read receipt goes. */
    ax kI()
    {
        return addresses(DISPOSITION_NOTIFICATION_TO);
    }

    /** Sets the Disposition-Notification-To field (RFC 8098 2.1); null removes it. */
    void kJ(ax addresses)
    {
        set(DISPOSITION_NOTIFICATION_TO, addresses);
    }

    /** The other recipients of the message, which no field of its own names. */
    ax kw()
    {
        if (otherRecipients == null)
            otherRecipients = new ax();
        return otherRecipients;
    }

    void f(ax value)
    {
        otherRecipients = value;
    }

    /** The Subject field, or null. */
    String j()
    {
        return headers.get_Item(SUBJECT);
    }

    void a(String value)
    {
        set(SUBJECT, value);
    }

    /** The Message-ID field, or null. */
    String k()
    {
        return headers.get_Item(MESSAGE_ID);
    }

    void b(String value)
    {
        set(MESSAGE_ID, value);
    }

    /** The priority that the Importance field gives: low, normal (also when absent), high. */
    MailPriority kt()
    {
        String value = headers.get_Item(IMPORTANCE);
        if (value == null)
            return MailPriority.Normal;
        value = value.trim();
        if (value.equalsIgnoreCase("high"))
            return MailPriority.High;
        if (value.equalsIgnoreCase("low"))
            return MailPriority.Low;
        return MailPriority.Normal;
    }

    void b(MailPriority value)
    {
        set(IMPORTANCE, value == MailPriority.High ? "high" : value == MailPriority.Low ? "low" : "normal");
    }

    /** The sensitivity that the Sensitivity field gives (None when absent). */
    Sensitivity ku()
    {
        String value = headers.get_Item(SENSITIVITY);
        if (value == null)
            return Sensitivity.None;
        value = value.trim();
        if (value.equalsIgnoreCase("Personal"))
            return Sensitivity.Personal;
        if (value.equalsIgnoreCase("Private"))
            return Sensitivity.Private;
        if (value.equalsIgnoreCase("Company-Confidential"))
            return Sensitivity.CompanyConfidential;
        return Sensitivity.Normal;
    }

    void b(Sensitivity value)
    {
        switch (value)
        {
            case Personal:
                set(SENSITIVITY, "Personal");
                break;
            case Private:
                set(SENSITIVITY, "Private");
                break;
            case CompanyConfidential:
                set(SENSITIVITY, "Company-Confidential");
                break;
            default:
                set(SENSITIVITY, null);
                break;
        }
    }

    private java.time.OffsetDateTime date()
    {
        String value = headers.get_Item(DATE);
        if (value == null)
            return null;
        // RFC 5322 3.3, comments dropped (CFWS)
        String text = value.replaceAll("\\([^)]*\\)", " ").trim().replaceAll("\\s+", " ");
        try
        {
            return java.time.OffsetDateTime.parse(text, java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME);
        }
        catch (java.time.format.DateTimeParseException e)
        {
            try
            {
                java.util.Date parsed = new jakarta.mail.internet.MailDateFormat().parse(text);
                return parsed == null ? null : parsed.toInstant().atOffset(java.time.ZoneOffset.UTC);
            }
            catch (java.text.ParseException ex)
            {
                return null;
            }
        }
    }

    /** The offset from UTC of the Date field, or zero. */
    com.belvovio.watermark.internal.system.TimeSpan kC()
    {
        java.time.OffsetDateTime date = date();
        return new com.belvovio.watermark.internal.system.TimeSpan(date == null ? 0L : date.getOffset().getTotalSeconds() * 10000000L);
    }

    /** The time of the Date field, or the minimum time when it has none. */
    com.belvovio.watermark.internal.system.DateTime kD()
    {
        java.time.OffsetDateTime date = date();
        if (date == null)
            return com.belvovio.watermark.internal.system.DateTime.fromTicks(0L);
        return com.belvovio.watermark.internal.system.DateTime.fromJavaDate(java.util.Date.from(date.toInstant()));
    }

    /** Sets the Date field in the RFC 5322 form. */
    void d(com.belvovio.watermark.internal.system.DateTime value)
    {
        set(DATE, new jakarta.mail.internet.MailDateFormat().format(com.belvovio.watermark.internal.system.DateTime.toJavaDate(value)));
    }

    /** The encoding of the header's text, or null. */
    com.belvovio.watermark.internal.encoding.Encoding kE()
    {
        return encoding;
    }

    void a(com.belvovio.watermark.internal.encoding.Encoding value)
    {
        encoding = value;
    }

    /**
     * Writes the message: the fields (with the Content- fields of its content entity), then the
     * content; a message without content writes its fields and the empty line after them.
     */
    void a(iA output)
    {
        output.writeHeaders(kH());
        if (content != null)
            content.writeTo(output, true);
    }
}
