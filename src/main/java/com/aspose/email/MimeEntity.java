package com.aspose.email;

/**
 * A MIME entity with a body of its own (not a multipart): its header fields and its decoded
 * content.
 */
class MimeEntity extends MimePart
{
    /** The header field that tells how the entity is shown, RFC 2183. */
    static final String CONTENT_DISPOSITION = "Content-Disposition";

    /** The header field that gives the URI of the entity, RFC 2557 4.2. */
    static final String CONTENT_LOCATION = "Content-Location";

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

    /** Sets the content and its Content-Type field. */
    void setContent(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, ContentType contentType)
    {
        setContentType(contentType);
        setContentStream(stream);
    }

    /** Sets the Content-ID field (RFC 2045 7), or removes it when the value is null. */
    void setIdentifier(String value)
    {
        if (value == null)
            getHeaders().removeKey(CONTENT_ID);
        else
            getHeaders().putSingle(CONTENT_ID, value);
    }

    /** The Content-Disposition field (RFC 2183), or null when the entity has none. */
    ContentDisposition getContentDisposition()
    {
        if (headers == null)
            return null;
        return com.belvovio.watermark.internal.util.TypeUtils.as(headers.getFirstObject(CONTENT_DISPOSITION), ContentDisposition.class);
    }

    /** Sets the Content-Disposition field ({@link #setContentDisposition}). */
    void setDisposition(ContentDisposition value)
    {
        setContentDisposition(value);
    }

    void setContentDisposition(ContentDisposition value)
    {
        if (value == null)
            getHeaders().removeKey(CONTENT_DISPOSITION);
        else
            getHeaders().putSingle(CONTENT_DISPOSITION, value);
    }

    /** The Content-Location field (RFC 2557 4.2), or null when the entity has none. */
    String getContentLocation()
    {
        return headers == null ? null : headers.get_Item(CONTENT_LOCATION);
    }

    void setContentLocation(String value)
    {
        if (value == null)
            getHeaders().removeKey(CONTENT_LOCATION);
        else
            getHeaders().putSingle(CONTENT_LOCATION, value);
    }

    /**
     * Sets the Content-Transfer-Encoding field by the number of the .NET TransferEncoding: 0
     * quoted-printable, 1 base64, 2 7bit, 3 8bit; any other number removes the field.
     */
    void setTransferEncoding(int value)
    {
        String name;
        switch (value)
        {
            case 0:
                name = "quoted-printable";
                break;
            case 1:
                name = "base64";
                break;
            case 2:
                name = "7bit";
                break;
            case 3:
                name = "8bit";
                break;
            default:
                getHeaders().removeKey(HeaderNames.get(7));
                return;
        }
        getHeaders().putSingle(HeaderNames.get(7), name);
    }

    /**
     * The .NET TransferEncoding number of the Content-Transfer-Encoding field: 0 quoted-printable,
     * 1 base64, 2 7bit, 3 8bit; -1 when the field is absent or names another encoding.
     */
    int getTransferEncoding()
    {
        String value = headers == null ? null : headers.get_Item(HeaderNames.get(7));
        if (value == null)
            return -1;
        value = value.trim();
        if (value.equalsIgnoreCase("quoted-printable"))
            return 0;
        if (value.equalsIgnoreCase("base64"))
            return 1;
        if (value.equalsIgnoreCase("7bit"))
            return 2;
        if (value.equalsIgnoreCase("8bit"))
            return 3;
        return -1;
    }

    /** Sets the content stream back to its start, so that the content is read from its first byte. */
    void rewind()
    {
        if (contentStream != null && contentStream.canSeek())
            contentStream.setPosition(0L);
    }

    /** Closes the content stream. */
    void dispose()
    {
        if (contentStream != null)
        {
            contentStream.dispose();
            contentStream = null;
        }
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
            String transferEncoding = headers == null ? null : headers.get_Item(HeaderNames.get(7));
            if (transferEncoding != null && (transferEncoding.trim().equalsIgnoreCase("base64") || transferEncoding.trim().equalsIgnoreCase("quoted-printable")))
                copyEncoded(contentStream, stream, transferEncoding.trim().toLowerCase());
            else
                copyStream(contentStream, stream);
            contentStream.setPosition(position);
        }
        stream.close();
    }

    /**
     * Copies the content in the transfer encoding that its Content-Transfer-Encoding field names
     * (RFC 2045 6.7, 6.8), through Jakarta Mail's encoders; the content is held decoded.
     */
    private static void copyEncoded(com.belvovio.watermark.internal.c.a.s.internal.io.Stream source, com.belvovio.watermark.internal.c.a.s.internal.io.Stream target, String encoding)
    {
        try
        {
            java.io.OutputStream output = jakarta.mail.internet.MimeUtility.encode(target.toOutputStream(), encoding);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = source.read(buffer, 0, buffer.length)) > 0)
            {
                output.write(buffer, 0, count);
            }
            output.flush();
        }
        catch (jakarta.mail.MessagingException | java.io.IOException e)
        {
            throw new com.belvovio.watermark.internal.exceptions.IoException(e.getMessage(), e);
        }
    }
}
