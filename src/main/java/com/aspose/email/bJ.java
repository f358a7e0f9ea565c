package com.aspose.email;

/**
 * Writes the header that a message saved as an HTML page or MHTML starts with: a table of the
 * message's fields (RFC 5322 3.6: From, Date, To, Cc, Bcc, Subject) and the names of its
 * attachments, each shown as the caller chooses, their values escaped as HTML text.
 */
class bJ
{
    private final bK options;

    bJ()
    {
        this(null);
    }

    bJ(bK options)
    {
        this.options = options;
    }

    /**
     * Puts the header of the fields that the flags choose (2 From, 4 Date, 8 Cc, 16 Bcc, 32 Subject,
     * 64 attachments; To is always shown) at the start of the message's HTML body.
     */
    void b(az message, int flags)
    {
        StringBuilder header = a(message, (flags & 2) == 2, (flags & 8) == 8, true, (flags & 4) == 4, (flags & 16) == 16,
                (flags & 32) == 32, (flags & 64) == 64);
        lI document = new lI();
        document.a(a(message.getHtmlBody()));
        message.setHtmlBody(document.b(header.toString()));
    }

    /** The header's rows, one a field shown: From, Cc, To, Date, Bcc, Subject, attachments. */
    StringBuilder a(az message, boolean from, boolean cc, boolean to, boolean date, boolean bcc, boolean subject, boolean attachments)
    {
        StringBuilder rows = new StringBuilder();
        if (from && message.eB() != null)
        {
            row(rows, "From", message.eB().toString());
        }
        if (date && message.eK() != null)
        {
            row(rows, "Date", message.eK().toString());
        }
        if (to)
        {
            row(rows, "To", message.eE().toString());
        }
        if (cc && message.eG().size() > 0)
        {
            row(rows, "Cc", message.eG().toString());
        }
        if (bcc && message.eF().size() > 0)
        {
            row(rows, "Bcc", message.eF().toString());
        }
        if (subject)
        {
            row(rows, "Subject", message.getSubject());
        }
        if (attachments && message.dt().size() > 0)
        {
            StringBuilder names = new StringBuilder();
            for (Object item : message.dt())
            {
                names.append(names.length() > 0 ? "; " : "").append(((Attachment3) item).getName());
            }
            row(rows, "Attachments", names.toString());
        }
        if (rows.length() == 0)
        {
            return rows;
        }
        return new StringBuilder("<table class=\"message-header\">").append(rows).append("</table>");
    }

    /** The style of the header's table. */
    String iB()
    {
        return "<style>table.message-header td{vertical-align:top;padding-right:8px}</style>";
    }

    /** The HTML body as a page to put the header into: a fragment is put in a body element. */
    String a(String html)
    {
        if (html == null)
        {
            return "<html><body></body></html>";
        }
        return html.toLowerCase(java.util.Locale.ROOT).contains("<body") ? html : "<html><body>" + html + "</body></html>";
    }

    private static void row(StringBuilder rows, String label, String value)
    {
        rows.append("<tr><td><b>").append(label).append(":</b></td><td>").append(escape(value)).append("</td></tr>");
    }

    private static String escape(String value)
    {
        if (value == null)
        {
            return "";
        }
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
