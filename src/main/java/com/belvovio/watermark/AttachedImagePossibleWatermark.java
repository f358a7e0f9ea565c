package com.belvovio.watermark;

/**
 * An image attached to a document (an e-mail attachment or embedded object, an attached object of
 * a worksheet) found by a search. Its image is the attachment's content.
 */
public abstract class AttachedImagePossibleWatermark<T extends Attachment> extends PossibleWatermark
{
    private final Document document;
    private final RemoveOnlyListBase<T> attachments;
    private final T attachment;
    private AttachmentWatermarkableImage image;

    /**
     * @param document The document that holds the attachment.
     * @param attachments The collection the attachment was found in.
     * @param attachment The attachment.
     */
    AttachedImagePossibleWatermark( Document document, RemoveOnlyListBase<T> attachments, T attachment )
    {
        this.document = document;
        this.attachments = attachments;
        this.attachment = attachment;
    }

    /**
     * Gets the document that holds the attachment.
     */
    @Override
    public DocumentPart getParent()
    {
        return document;
    }

    /**
     * The attachment's content as an image of the document, made on first use.
     */
    @Override
    WatermarkableImage getImage()
    {
        if ( image == null )
        {
            image = new AttachmentWatermarkableImage( document, attachment );
        }
        return image;
    }

    /**
     * Replaces the attachment's content with the new image data.
     */
    @Override
    void setImageData( byte[] value )
    {
        attachment.setContent( value );
    }

    /**
     * Removal goes through the collection the attachment was found in, so the attachment leaves
     * the document with it.
     */
    @Override
    void remove()
    {
        attachments.remove( attachment );
    }
}
