package com.belvovio.watermark;

/**
 * Thrown when an image that belongs to no document is read, changed or watermarked.
 */
public class DetachedImageException extends BelvoVioException
{
    public DetachedImageException()
    {
        super( "The image is not attached to a document." );
    }
}
