package com.aspose.email;

/**
 * The top entity of a parsed message: its header fields, its body parts when it is a multipart,
 * and the text before the first part (or the whole body when it has no parts).
 */
class MimeMultipart extends MultipartEntity
{
    private com.belvovio.watermark.internal.c.a.s.internal.io.Stream messageStream;

    MimeMultipart(HeaderCollection headers)
    {
        super(headers, new com.belvovio.watermark.internal.sorted.Collections.Generic.ObjectCollection<MimePart>());
    }

    MimeMultipart(HeaderCollection headers, com.belvovio.watermark.internal.sorted.Collections.Generic.ObjectCollection<MimePart> parts)
    {
        super(headers, parts);
    }

    com.belvovio.watermark.internal.c.a.s.internal.io.Stream getMessageStream()
    {
        return messageStream;
    }

    void setMessageStream(com.belvovio.watermark.internal.c.a.s.internal.io.Stream value)
    {
        messageStream = value;
    }
}
