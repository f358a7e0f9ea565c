package com.aspose.email;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * A linked resource: a part that an HTML body refers to by its Content-ID or its Content-Location
 * (RFC 2387, RFC 2557), such as an embedded image.
 */
public class aq extends AttachmentBase
{
    aq()
    {
        super();
    }

    aq(String filePath)
    {
        super(filePath);
    }

    aq(Stream stream)
    {
        super(stream);
    }

    aq(Stream stream, String mediaType)
    {
        super(stream, mediaType);
    }

    aq(Stream stream, ContentType contentType)
    {
        super(stream, contentType);
    }

    /** A resource of the content, of the media type. */
    public aq(java.io.InputStream stream, String mediaType)
    {
        super(Stream.fromInputStream(stream), mediaType);
    }

    aq(MimeEntity mimePart)
    {
        super(mimePart);
    }

    /** A copy of the resource ({@link #et()}). */
    aq copy()
    {
        return et();
    }

    /** A copy of the resource: its header fields and its content. */
    aq et()
    {
        aq copy = new aq();
        copy.data = this.data.cloneEntity();
        copy.index = this.index;
        return copy;
    }

    /**
     * The resource as an attachment record of an Outlook message: its content, named by the
     * name parameter of its Content-Type field or else by its Content-ID.
     */
    @Override
    Attachment2 writeRecord(int placeholder, int attachmentIndex, int bodyIndex, boolean saveRenderingProperties)
    {
        String name = this.getContentHeader() != null ? this.getContentHeader().getName() : null;
        if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(name))
            name = this.getContentId();
        return b(this, name, placeholder, attachmentIndex, bodyIndex, saveRenderingProperties);
    }

    /**
     * The content of a part as an attachment record, as {@link Attachment3} writes one: its media
     * type (PidTagAttachMimeTag) and its Content-ID (PidTagAttachContentId, with the
     * PidTagAttachFlags bit 4, attRenderedInBody, MS-OXPROPS), in Unicode when {@code placeholder}
     * is 1, else in the 8-bit string type.
     */
    static Attachment2 b(AttachmentBase part, String name, int placeholder, int attachmentIndex, int bodyIndex, boolean saveRenderingProperties)
    {
        Attachment2 record;
        com.belvovio.watermark.internal.io.MemoryStream memoryStream = new com.belvovio.watermark.internal.io.MemoryStream();
        try
        {
            part.copyStreamTo(memoryStream);
            record = new Attachment2(name, memoryStream.toArray(), bodyIndex, placeholder, saveRenderingProperties, attachmentIndex);
        }
        finally
        {
            memoryStream.dispose();
        }
        com.belvovio.watermark.internal.encoding.Encoding encoding = placeholder == 1 ? com.belvovio.watermark.internal.encoding.Encoding.getUnicode() : com.belvovio.watermark.internal.encoding.Encoding.getASCII();
        if (part.getContentHeader() != null && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(part.getContentHeader().getMediaType()))
            record.addProperty(new PropertyValue(placeholder == 1 ? 923664415L : 923664414L, encoding.getBytes(part.getContentHeader().getMediaType())));
        String contentId = part.getData().getIdentifier();
        if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(contentId))
        {
            String trimmed = contentId.trim();
            if (trimmed.startsWith("<") && trimmed.endsWith(">"))
                trimmed = trimmed.substring(1, trimmed.length() - 1);
            if (trimmed.length() > 0)
            {
                record.addProperty(new PropertyValue(placeholder == 1 ? 923926559L : 923926558L, encoding.getBytes(trimmed)));
                record.addProperty(PropertyValue.createInt(924057603L, 4L));
            }
        }
        return record;
    }

    /** The resource as an attachment of a message of the format ({@link #writeRecord}). */
    Attachment2 toAttachment(int format, int index, int attachmentIndex, boolean useGlobal)
    {
        return writeRecord(format, index, attachmentIndex, useGlobal);
    }
}
