package com.aspose.email;

/**
 * A writer of body parts that keeps where the signed content of a part starts in its stream: the
 * header fields of a part that is signed (RFC 1847 2.1) are part of what the signature covers, the
 * content after them is marked by {@link #beginContent()}.
 */
class MimeSignatureHelper extends MimeWriter
{
    private long contentStart = -1;

    MimeSignatureHelper(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, String boundary, Object writerSettings)
    {
        super(stream, boundary, writerSettings);
    }

    /** Marks the current position of the stream as the start of the content. */
    void beginContent()
    {
        contentStart = getStream().getPosition();
    }

    long getContentStart()
    {
        return contentStart;
    }
}
