package com.aspose.email;

interface RenderContext extends NodeResolver
{
    void drawText(Recipient node, long panel, long offsetX);

    void drawBitmap(Attachment2 image, long x, long y);

    void setPen(PropertyValue value);

    void setBrush(NamedPropertyStore brush);

    void fill(long height, long width, long x);

    EntryCollection getTarget();

    /** A recipient read ({@link #drawText}). */
    default void onRecipientAdded(Recipient recipient, long l1, long l2)
    {
        drawText(recipient, l1, l2);
    }

    /** A recipient read ({@link #drawText}). */
    default void setRecipientProperties(Recipient recipient, long namePropertyName, long emailPropertyName)
    {
        drawText(recipient, namePropertyName, emailPropertyName);
    }

    /** An attachment read ({@link #drawBitmap}). */
    default void onAttachmentAdded(Attachment2 attachment, long l1, long l2)
    {
        drawBitmap(attachment, l1, l2);
    }

    /** An attachment read ({@link #drawBitmap}). */
    default void setAttachmentProperties(Attachment2 attachment, long senderEntryPropertyName, long senderNamePropertyName)
    {
        drawBitmap(attachment, senderEntryPropertyName, senderNamePropertyName);
    }

    /** A named property mapped ({@link #fill}). */
    default void onPropertyChanged(long key, long l2, long l3)
    {
        fill(key, l2, l3);
    }

    /** A property read ({@link #setPen}). */
    default void setProperty(PropertyValue value)
    {
        setPen(value);
    }

    /** A new writer of the stream of the name, by the message readers' factory ({@link PropertyFactory#createStream}). */
    default MapiPropertyStream createStream(String streamName)
    {
        return PropertyFactory.getInstance().createStream(streamName);
    }

    /** The named property store read ({@link #setBrush}). */
    default void setHandler(NamedPropertyStore store)
    {
        setBrush(store);
    }
}
