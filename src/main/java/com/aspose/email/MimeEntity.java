package com.aspose.email;

/**
 * A MIME entity with a body of its own (not a multipart): its header fields and its decoded
 * content.
 */
class MimeEntity extends MimePart
{
    private com.belvovio.watermark.internal.c.a.s.internal.io.Stream contentStream;

    MimeEntity()
    {
    }

    MimeEntity(HeaderCollection headers)
    {
        super(headers);
    }

    com.belvovio.watermark.internal.c.a.s.internal.io.Stream getContentStream()
    {
        return contentStream;
    }

    void setContentStream(com.belvovio.watermark.internal.c.a.s.internal.io.Stream value)
    {
        contentStream = value;
    }

    /**
     * Sets the content, with a Content-Type field of the media type (the default one when none is
     * given) that names the content (its "name" parameter) when a name is given.
     */
    void setContent(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, String name, String mediaType)
    {
        ContentType contentType = com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(mediaType) ? new ContentType() : new ContentType(mediaType);
        if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(name))
            contentType.setName(name);
        setContentType(contentType);
        setContentStream(stream);
    }

    /** A copy of the entity: its header fields, its content and its other values. */
    MimeEntity cloneEntity()
    {
        MimeEntity copy = new MimeEntity();
        if (headers != null)
            copy.headers = new HeaderCollection(headers);
        if (contentStream != null)
        {
            long position = contentStream.getPosition();
            contentStream.setPosition(0L);
            com.belvovio.watermark.internal.io.MemoryStream content = new com.belvovio.watermark.internal.io.MemoryStream();
            copyStream(contentStream, content);
            contentStream.setPosition(position);
            content.setPosition(0L);
            copy.contentStream = content;
        }
        copy.properties = CloneHelper.copy(properties);
        return copy;
    }

    private static void copyStream(com.belvovio.watermark.internal.c.a.s.internal.io.Stream source, com.belvovio.watermark.internal.c.a.s.internal.io.Stream target)
    {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = source.read(buffer, 0, buffer.length)) > 0)
        {
            target.write(buffer, 0, count);
        }
    }

    @Override
    void writeTo(EntityWriter writer, boolean contentOnly)
    {
        if (!contentOnly)
            writer.writeHeaders(getHeaders());
        com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream = writer.openContentStream();
        if (contentStream != null)
        {
            long position = contentStream.getPosition();
            contentStream.setPosition(0L);
            copyStream(contentStream, stream);
            contentStream.setPosition(position);
        }
        stream.close();
    }
}
