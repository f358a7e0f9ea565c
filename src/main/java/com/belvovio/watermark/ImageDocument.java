package com.belvovio.watermark;

import java.io.OutputStream;

/**
 * Represents an image document: the image decoded from its content, which watermarks are drawn
 * on, saved back in its own format.
 */
public class ImageDocument extends Document
{
    private final RasterImage imageContent;

    /**
     * Decodes the content and registers the image strategies: the one that draws watermarks on
     * the image and finds its images, and the base one that applies the evaluation restrictions.
     */
    ImageDocument( ContentHelper imageStream, StrategyManager<Integer> strategyManager )
    {
        super( imageStream, strategyManager );
        imageStream.seekBegin();
        RasterImage image = new RasterImage( imageStream.getStream() );
        if ( image.getImage() == null )
        {
            image.dispose();
            throw new UnsupportedFileTypeException();
        }
        imageContent = image;
        strategyManager.register( Integer.valueOf( 0 ), new ImageWatermarkStrategy(), true )
                .register( Integer.valueOf( 0 ), new Base3(), true );
    }

    final RasterImage getImageContent()
    {
        return imageContent;
    }

    @Override
    void saveToStream( OutputStream stream )
    {
        imageContent.save( stream );
    }

    /**
     * The evaluation notice of an image is the evaluation watermark drawn on it.
     */
    @Override
    void addEvaluationWatermark()
    {
        addWatermark( ImageValidator.createEvaluationWatermark() );
    }

    @Override
    protected void dispose( boolean disposing )
    {
        if ( disposing )
        {
            imageContent.dispose();
        }
        super.dispose( disposing );
    }
}
