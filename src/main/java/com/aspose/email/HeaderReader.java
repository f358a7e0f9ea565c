package com.aspose.email;

/**
 * Reads a block of header fields (RFC 5322 2.2): lines of "name: value", a line that starts with
 * white space continuing the field before it (unfolded, 2.2.3), up to an empty line or the end.
 */
class HeaderReader
{
    private final com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream;

    HeaderReader(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream)
    {
        this.stream = stream;
    }

    /** The fields read, in their order. */
    HeaderCollection readHeaders()
    {
        HeaderCollection headers = new HeaderCollection();
        String name = null;
        StringBuilder value = new StringBuilder();
        String line;
        while ((line = readLine()) != null && line.length() != 0)
        {
            if ((line.charAt(0) == ' ' || line.charAt(0) == '\t') && name != null)
            {
                value.append(line);
                continue;
            }
            if (name != null)
            {
                headers.add(name, value.toString().trim());
            }
            int colon = line.indexOf(':');
            if (colon <= 0)
            {
                name = null;
                continue;
            }
            name = line.substring(0, colon).trim();
            value.setLength(0);
            value.append(line.substring(colon + 1));
        }
        if (name != null)
        {
            headers.add(name, value.toString().trim());
        }
        return headers;
    }

    // a line of 8-bit text without its CRLF (or LF), or null at the end of the stream
    private String readLine()
    {
        StringBuilder line = new StringBuilder();
        int b = stream.readByte();
        if (b == -1)
        {
            return null;
        }
        while (b != -1 && b != '\n')
        {
            if (b != '\r')
            {
                line.append((char) b);
            }
            b = stream.readByte();
        }
        return line.toString();
    }
}
