package com.belvovio.watermark.internal.c.a.e.s.io;

/**
 * The .NET StreamReader of the e-mail engine: reads the text of a stream, in UTF-8 unless an
 * encoding is given, line by line.
 */
public class f extends com.belvovio.watermark.internal.c.a.e.i.l.h
{
    private final java.io.BufferedReader reader;

    public f(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream)
    {
        this(stream, com.belvovio.watermark.internal.encoding.Encoding.getUTF8());
    }

    public f(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, com.belvovio.watermark.internal.encoding.Encoding encoding)
    {
        reader = new java.io.BufferedReader(new java.io.InputStreamReader(stream.toInputStream(),
                com.belvovio.watermark.internal.encoding.Encoding.getJavaCharset(encoding)));
    }

    /** Whether the text is read to its end. */
    public boolean getEndOfStream()
    {
        try
        {
            reader.mark(1);
            int next = reader.read();
            if (next < 0)
                return true;
            reader.reset();
            return false;
        }
        catch (java.io.IOException e)
        {
            throw new com.belvovio.watermark.internal.exceptions.IoException(e.getMessage());
        }
    }

    /** The next line without its line break (CR, LF or CRLF), or null at the end. */
    public String readLine()
    {
        try
        {
            return reader.readLine();
        }
        catch (java.io.IOException e)
        {
            throw new com.belvovio.watermark.internal.exceptions.IoException(e.getMessage());
        }
    }

    /** The text from the reading position to the end. */
    public String readToEnd()
    {
        try
        {
            StringBuilder text = new StringBuilder();
            char[] buffer = new char[8192];
            int count;
            while ((count = reader.read(buffer, 0, buffer.length)) > 0)
            {
                text.append(buffer, 0, count);
            }
            return text.toString();
        }
        catch (java.io.IOException e)
        {
            throw new com.belvovio.watermark.internal.exceptions.IoException(e.getMessage());
        }
    }

    /** Closes the reader and the stream under it. */
    public void dispose()
    {
        try
        {
            reader.close();
        }
        catch (java.io.IOException e)
        {
            throw new com.belvovio.watermark.internal.exceptions.IoException(e.getMessage());
        }
    }
}
