package com.belvovio.watermark.internal.pdf;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Content stream operators written to memory (ISO 32000-1, 7.8.2): the bytes a content writer puts
 * out, read back as the text of the operators. Content streams are bytes; each byte is read as
 * the character of that code (ISO 8859-1), so the text is written out again unchanged.
 */
public class ContentStream extends ByteArrayOutputStream {
    public ContentStream() {
    }

    /** The operators written so far. */
    public String getContent() {
        return new String(toByteArray(), StandardCharsets.ISO_8859_1);
    }
}
