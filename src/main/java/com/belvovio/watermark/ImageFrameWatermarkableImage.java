package com.belvovio.watermark;

import com.belvovio.watermark.internal.drawing.graphics.Q;
import com.belvovio.watermark.internal.drawing.graphics.aj;

import java.io.ByteArrayOutputStream;

/**
 * The pixels of a frame of a multiframe image document as an image of the document: its bytes
 * are the frame as a single-frame TIFF, and new bytes replace the frame's pixels.
 */
final class ImageFrameWatermarkableImage extends WatermarkableImage
{
    private final ImageFrame frame;

    ImageFrameWatermarkableImage( ImageFrame frame )
    {
        super( frame.getDocument() );
        this.frame = frame;
    }

    @Override
    byte[] getRawBytes()
    {
        aj single = new aj( frame.getFrameImage().getBufferedImage(), Q.FORMAT_TIFF );
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        single.save( buffer );
        return buffer.toByteArray();
    }

    /**
     * Replaces the frame's pixels by the first image of the bytes.
     */
    @Override
    void setRawBytes( byte[] value )
    {
        RasterImage image = new RasterImage( value );
        try
        {
            aj decoded = image.getImage();
            if ( decoded == null )
            {
                throw new UnsupportedFileTypeException();
            }
            frame.getFrameImage().setBufferedImage( decoded.getBufferedImage() );
            ( (ImageDocument) frame.getDocument() ).getImageContent().changed();
        }
        finally
        {
            image.dispose();
        }
    }
}
