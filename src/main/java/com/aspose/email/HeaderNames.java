package com.aspose.email;

/**
 * The names of the header fields that the MIME parser looks up by number, and the rules for
 * header field names: their form and which fields a message holds at most once.
 */
final class HeaderNames
{
    /**
     * The fields that stand at most once in a message (RFC 5322 3.6, the "Max number" column of
     * its table) or in a MIME entity (RFC 2045 3: the Content- fields and MIME-Version).
     */
    private static final java.util.Set<String> SINGLE_VALUED = new java.util.TreeSet<String>(String.CASE_INSENSITIVE_ORDER);

    static
    {
        java.util.Collections.addAll(SINGLE_VALUED, "Date", "From", "Sender", "Reply-To", "To", "Cc", "Bcc",
                "Message-ID", "In-Reply-To", "References", "Subject", "MIME-Version", "Content-Type",
                "Content-Transfer-Encoding", "Content-ID", "Content-Description", "Content-Disposition");
    }

    private HeaderNames()
    {
    }

    /**
     * The header field name of the number: 5 the Content-ID field (whose value an attachment
     * record keeps as its content ID), 7 the Content-Transfer-Encoding field (whose value picks the
     * decoder of a body), 8 the Content-Type field (whose parsed value is a {@link ContentType}), 30
     * the Subject field (which names an attached message).
     */
    static String get(int index)
    {
        switch (index)
        {
            case 5:
                return "Content-ID";
            case 7:
                return "Content-Transfer-Encoding";
            case 8:
                return "Content-Type";
            case 30:
                return "Subject";
            default:
                throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("index");
        }
    }

    /** The field name without the white space around it. */
    static String normalize(String name)
    {
        return name == null ? null : name.trim();
    }

    /** Whether a message or entity holds the field at most once, so a new value replaces the old. */
    static boolean isSingleValued(String name)
    {
        return name != null && SINGLE_VALUED.contains(name);
    }
}
