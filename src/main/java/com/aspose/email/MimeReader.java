package com.aspose.email;

/**
 * Reads a MIME message line by line (RFC 5322, RFC 2046): header fields, bodies up to a boundary
 * delimiter, and the delimiters of multipart bodies. A body ends before the line break that
 * precedes its delimiter (RFC 2046 5.1.1). It remembers the boundaries it was given, so that a
 * delimiter of an enclosing multipart also ends a body.
 */
class MimeReader implements com.belvovio.watermark.internal.c.a.e.s.n
{
    private byte[] data;
    private int position;
    private boolean boundaryReached;
    private byte[] lastBoundary;
    private final java.util.List<byte[]> boundaries = new java.util.ArrayList<byte[]>();

    /** Reads the rest of the stream, from its current position. */
    MimeReader(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream)
    {
        java.io.ByteArrayOutputStream content = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = stream.read(buffer, 0, buffer.length)) > 0)
        {
            content.write(buffer, 0, count);
        }
        data = content.toByteArray();
    }

    boolean isEndOfStream()
    {
        return position >= data.length;
    }

    int getPosition()
    {
        return position;
    }

    void setPosition(int value)
    {
        position = value;
    }

    /** Whether the last delimiter met closed a multipart, or belonged to another one. */
    boolean isBoundaryReached()
    {
        return boundaryReached;
    }

    void setBoundaryReached(boolean value)
    {
        boundaryReached = value;
    }

    /** Whether the last delimiter met is one of the boundary. */
    boolean isCurrentBoundary(byte[] boundary)
    {
        return lastBoundary != null && boundary != null && java.util.Arrays.equals(lastBoundary, boundary);
    }

    /** The end of the line that starts at the offset, its line break excluded. */
    private int lineEnd(int start)
    {
        int end = start;
        while (end < data.length && data[end] != '\n')
            end++;
        if (end > start && data[end - 1] == '\r')
            end--;
        return end;
    }

    /** The start of the line after the one that starts at the offset. */
    private int nextLine(int start)
    {
        int end = start;
        while (end < data.length && data[end] != '\n')
            end++;
        return Math.min(end + 1, data.length);
    }

    /**
     * Reads one header field, with its folded lines. Null at the empty line that ends the header
     * (which is read), and at a line that is not a header field (which is left).
     */
    MimeHeader readHeader()
    {
        if (isEndOfStream())
            return null;
        int end = lineEnd(position);
        if (end == position)
        {
            position = nextLine(position);
            return null;
        }
        int colon = -1;
        for (int i = position; i < end; i++)
        {
            byte b = data[i];
            if (b == ':')
            {
                colon = i;
                break;
            }
            if (b <= 32 || b >= 127)
                break;
        }
        if (colon <= position)
            return null;
        String name = new String(data, position, colon - position, java.nio.charset.StandardCharsets.US_ASCII);
        int valueStart = colon + 1;
        int next = nextLine(position);
        int valueEnd = end;
        while (next < data.length && (data[next] == ' ' || data[next] == '\t'))
        {
            valueEnd = lineEnd(next);
            next = nextLine(next);
        }
        position = next;
        return new MimeHeader(name, java.util.Arrays.copyOfRange(data, valueStart, valueEnd));
    }

    /**
     * The boundary whose delimiter the line at the offset is, of those given so far, or null;
     * {@code close[0]} tells whether it is a close delimiter.
     */
    private byte[] delimiterAt(int start, boolean[] close)
    {
        int end = lineEnd(start);
        if (end - start < 2 || data[start] != '-' || data[start + 1] != '-')
            return null;
        while (end > start && (data[end - 1] == ' ' || data[end - 1] == '\t'))
            end--;
        for (byte[] boundary : boundaries)
        {
            int length = end - start - 2;
            if (length != boundary.length && length != boundary.length + 2)
                continue;
            boolean same = true;
            for (int i = 0; i < boundary.length && same; i++)
                same = data[start + 2 + i] == boundary[i];
            if (!same)
                continue;
            if (length == boundary.length)
            {
                close[0] = false;
                return boundary;
            }
            if (data[end - 2] == '-' && data[end - 1] == '-')
            {
                close[0] = true;
                return boundary;
            }
        }
        return null;
    }

    private void remember(byte[] boundary)
    {
        for (byte[] known : boundaries)
        {
            if (java.util.Arrays.equals(known, boundary))
                return;
        }
        boundaries.add(boundary);
    }

    /**
     * Reads up to and through the next delimiter of the boundary. A close delimiter, a delimiter
     * of another multipart (which is left) and the end of the stream set the boundary reached.
     */
    void seekBoundary(byte[] boundary)
    {
        remember(boundary);
        boolean[] close = { false };
        while (!isEndOfStream())
        {
            byte[] found = delimiterAt(position, close);
            if (found != null)
            {
                lastBoundary = found;
                if (found == boundary || java.util.Arrays.equals(found, boundary))
                {
                    position = nextLine(position);
                    boundaryReached = close[0];
                }
                else
                {
                    boundaryReached = true;
                }
                return;
            }
            position = nextLine(position);
        }
        boundaryReached = true;
    }

    /**
     * Reads a body: to the end of the stream when no boundary is given, else up to the next
     * delimiter of a known boundary, which is left. A close delimiter or a delimiter of another
     * multipart sets the boundary reached.
     */
    com.belvovio.watermark.internal.c.a.s.internal.io.Stream readBody(byte[] boundary)
    {
        int start = position;
        if (boundary == null)
        {
            position = data.length;
            return new com.belvovio.watermark.internal.io.MemoryStream(java.util.Arrays.copyOfRange(data, start, data.length));
        }
        remember(boundary);
        boolean[] close = { false };
        while (!isEndOfStream())
        {
            byte[] found = delimiterAt(position, close);
            if (found != null)
            {
                lastBoundary = found;
                boundaryReached = close[0] || !java.util.Arrays.equals(found, boundary);
                int end = position;
                if (end > start && data[end - 1] == '\n')
                    end--;
                if (end > start && data[end - 1] == '\r')
                    end--;
                return new com.belvovio.watermark.internal.io.MemoryStream(java.util.Arrays.copyOfRange(data, start, end));
            }
            position = nextLine(position);
        }
        boundaryReached = true;
        return new com.belvovio.watermark.internal.io.MemoryStream(java.util.Arrays.copyOfRange(data, start, data.length));
    }

    /**
     * The boundary of a multipart body that names none: the text of the first line from here
     * that starts with two hyphens, or null.
     */
    byte[] detectBoundary()
    {
        int line = position;
        while (line < data.length)
        {
            int end = lineEnd(line);
            if (end - line > 2 && data[line] == '-' && data[line + 1] == '-')
            {
                while (end > line + 2 && (data[end - 1] == ' ' || data[end - 1] == '\t'))
                    end--;
                return java.util.Arrays.copyOfRange(data, line + 2, end);
            }
            line = nextLine(line);
        }
        return null;
    }

    @Override
    public void dispose()
    {
        data = new byte[0];
        position = 0;
    }
}
