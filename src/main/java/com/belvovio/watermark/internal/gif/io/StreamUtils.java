package com.belvovio.watermark.internal.gif.io;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.io.MemoryStream;

import java.nio.charset.StandardCharsets;

/**
 * Streams over text.
 */
public final class StreamUtils
{
    private StreamUtils()
    {
    }

    /**
     * A read-only memory stream of the text's characters, one byte each (ISO-8859-1, the byte
     * encoding of PostScript text).
     */
    public static Stream fromString(String text)
    {
        return new MemoryStream(text.getBytes(StandardCharsets.ISO_8859_1), false);
    }
}
