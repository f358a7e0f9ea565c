package com.belvovio.watermark;

/**
 * A frame of a multiframe image document found by a search: the frame's image, at 0, 0 with the
 * frame's size in pixels.
 */
public class ImageFramePossibleWatermark extends PossibleWatermark
{
    private final ImageFrame frame;
    private ImageFrameWatermarkableImage image;

    ImageFramePossibleWatermark( ImageFrame frame )
    {
        this.frame = frame;
    }

    /**
     * Gets the frame.
     */
    @Override
    public DocumentPart getParent()
    {
        return frame;
    }

    @Override
    public double getWidth()
    {
        return frame.getWidth();
    }

    @Override
    public double getHeight()
    {
        return frame.getHeight();
    }

    /**
     * The frame's pixels as an image of the document, made on first use.
     */
    @Override
    WatermarkableImage getImage()
    {
        if ( image == null )
        {
            image = new ImageFrameWatermarkableImage( frame );
        }
        return image;
    }

    @Override
    void setImageData( byte[] value )
    {
        ( (ImageFrameWatermarkableImage) getImage() ).setRawBytes( value );
    }

    /**
     * A frame is the image itself and cannot be removed from it.
     */
    @Override
    void remove()
    {
        throw new UnsupportedOperationException( "A frame cannot be removed from its image." );
    }
}
