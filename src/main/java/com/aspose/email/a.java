package com.aspose.email;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * An alternative view of a message body (a part of a multipart/alternative, RFC 2046 5.1.4): its
 * text and the resources that it refers to.
 */
public class a extends AttachmentBase
{
    private ar linkedResources = new ar();

    a()
    {
        super();
    }

    a(MimeEntity mimePart)
    {
        super(mimePart);
    }

    a(Stream stream, ContentType contentType)
    {
        super(stream, contentType);
    }

    a(Stream stream, String mediaType)
    {
        super(stream, mediaType);
    }

    /** A view of the text, of the media type, in the encoding (the text's own choice when null). */
    static a a(String content, com.belvovio.watermark.internal.encoding.Encoding encoding, String mediaType)
    {
        a view = new a();
        ContentType contentType = new ContentType(mediaType == null ? bH.c.XO : mediaType);
        view.setTextContent(content == null ? com.belvovio.watermark.internal.system.Strings.EMPTY : content, encoding, contentType, -1);
        return view;
    }

    /** A view of the text with the Content-Type field given. */
    static a a(String content, ContentType contentType)
    {
        a view = new a();
        view.setTextContent(content, contentType);
        return view;
    }

    /** A plain-text view of the text. */
    static a y(String content)
    {
        return a(content, null, bH.c.XO);
    }

    /** The resources that the view refers to. */
    public ar bL()
    {
        return linkedResources;
    }

    /** A copy of the view: its header fields, its content and copies of its resources. */
    a bM()
    {
        a copy = new a();
        copy.data = this.data.cloneEntity();
        copy.index = this.index;
        for (aq resource : linkedResources)
        {
            copy.linkedResources.addItem(resource.et());
        }
        return copy;
    }

    /** The view as an attachment record of an Outlook message, named by its Content-ID. */
    @Override
    Attachment2 writeRecord(int placeholder, int attachmentIndex, int bodyIndex, boolean saveRenderingProperties)
    {
        return aq.b(this, this.getContentId(), placeholder, attachmentIndex, bodyIndex, saveRenderingProperties);
    }

    @Override
    protected void dispose(boolean disposing)
    {
        if (disposing && !this.disposed)
            linkedResources.dispose();
        super.dispose(disposing);
    }

    /** The resources the view links to ({@link #bL()}). */
    ar getLinkedResources()
    {
        return bL();
    }

    /** Sets the view's content stream back to its start. */
    void rewind()
    {
        getStream().setPosition(0L);
    }
}
