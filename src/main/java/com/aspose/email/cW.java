package com.aspose.email;

/**
 * Reads and writes the addresses of address headers (RFC 5322 3.4): a mailbox is read from a
 * position of a list through Jakarta Mail's address parser; local parts and domains are written as
 * dot-atoms, or else as a quoted string and a domain literal.
 */
final class cW
{
    private static final String ATEXT_SPECIALS = "!#$%&'*+-/=?^_`{|}~";

    private cW()
    {
    }

    private static boolean isAtext(char c)
    {
        return c < 0x80 && (Character.isLetterOrDigit(c) || ATEXT_SPECIALS.indexOf(c) >= 0);
    }

    // RFC 5322 3.2.3: atoms of atext joined by single dots.
    private static boolean isDotAtom(String value)
    {
        if (value.length() == 0 || value.charAt(0) == '.' || value.charAt(value.length() - 1) == '.')
            return false;
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if (c == '.' ? value.charAt(i - 1) == '.' : !isAtext(c))
                return false;
        }
        return true;
    }

    /** Whether the character cannot stand in an address as it is (outside US-ASCII). */
    static boolean b(char c)
    {
        return c > 0x7f;
    }

    /** Appends the value as a dot-atom when it is one, else as a quoted string. */
    static void b(String value, StringBuilder builder)
    {
        if (isDotAtom(value))
        {
            builder.append(value);
            return;
        }
        builder.append('"');
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if (c == '"' || c == '\\')
                builder.append('\\');
            builder.append(c);
        }
        builder.append('"');
    }

    /** Appends the domain as a dot-atom when it is one, else as a domain literal. */
    static void c(String value, StringBuilder builder)
    {
        if (isDotAtom(value) || (value.startsWith("[") && value.endsWith("]")))
            builder.append(value);
        else
            builder.append('[').append(value).append(']');
    }

    /** Moves past white space; when a ',' follows, moves past it too and answers true. */
    static boolean b(String value, int[] pos)
    {
        return skipTo(value, pos, ',');
    }

    /** Moves past white space; when a ';' follows, moves past it too and answers true. */
    static boolean a(String value, int[] pos)
    {
        return skipTo(value, pos, ';');
    }

    private static boolean skipTo(String value, int[] pos, char c)
    {
        int i = pos[0];
        while (i < value.length() && Character.isWhitespace(value.charAt(i)))
            i++;
        pos[0] = i;
        if (i < value.length() && value.charAt(i) == c)
        {
            pos[0] = i + 1;
            return true;
        }
        return false;
    }

    /**
     * Reads the mailbox that starts at pos[0] (white space first), up to the ',' or ';' that ends
     * it outside quotes, comments, angle brackets and domain literals; pos[0] moves to that end.
     * Null when nothing but white space stands there.
     */
    private static jakarta.mail.internet.InternetAddress readMailbox(String value, int[] pos)
    {
        int start = pos[0];
        while (start < value.length() && Character.isWhitespace(value.charAt(start)))
            start++;
        int i = start;
        boolean quoted = false;
        int comment = 0;
        boolean angle = false;
        boolean literal = false;
        for (; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if (c == '\\' && (quoted || comment > 0))
                i++;
            else if (quoted)
                quoted = c != '"';
            else if (comment > 0)
                comment += c == '(' ? 1 : c == ')' ? -1 : 0;
            else if (c == '"')
                quoted = true;
            else if (c == '(')
                comment = 1;
            else if (c == '<')
                angle = true;
            else if (c == '>')
                angle = false;
            else if (c == '[')
                literal = true;
            else if (c == ']')
                literal = false;
            else if ((c == ',' || c == ';') && !angle && !literal)
                break;
        }
        i = Math.min(i, value.length());
        pos[0] = i;
        String mailbox = value.substring(start, i).trim();
        if (mailbox.length() == 0)
            return null;
        try
        {
            jakarta.mail.internet.InternetAddress[] parsed = jakarta.mail.internet.InternetAddress.parseHeader(mailbox, false);
            if (parsed.length != 1)
                throw new com.belvovio.watermark.internal.exceptions.InvalidFormatException("The specified string is not in the form required for an e-mail address.");
            return parsed[0];
        }
        catch (jakarta.mail.internet.AddressException e)
        {
            throw new com.belvovio.watermark.internal.exceptions.InvalidFormatException("The specified string is not in the form required for an e-mail address.");
        }
    }

    /**
     * Reads the mailbox at pos[0] and answers its address; its display name, when it has one,
     * goes to displayName[0].
     */
    static String a(String value, int[] pos, String[] displayName)
    {
        jakarta.mail.internet.InternetAddress mailbox = readMailbox(value, pos);
        if (mailbox == null)
            throw new com.belvovio.watermark.internal.exceptions.InvalidFormatException("The specified string is not in the form required for an e-mail address.");
        if (mailbox.getPersonal() != null)
            displayName[0] = mailbox.getPersonal();
        return mailbox.getAddress();
    }

    /** Reads the mailbox at pos[0] of an address list; null at the end of the list. */
    static aw b(String value, int[] pos, boolean addDisplayName)
    {
        jakarta.mail.internet.InternetAddress mailbox = readMailbox(value, pos);
        if (mailbox == null)
            return null;
        return new aw(mailbox.getAddress(), addDisplayName ? mailbox.getPersonal() : null, true);
    }
}
