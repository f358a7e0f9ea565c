package com.belvovio.watermark;

/**
 * The watermark strategy of images: draws a watermark on the pixels of an image document (every
 * frame), of one frame, or of an image of a document; finds the frames of an image document as
 * its images.
 */
final class ImageWatermarkStrategy extends DocumentPartStrategyManager
{
    ImageWatermarkStrategy()
    {
    }

    /**
     * Gives a possible watermark for each frame of the part that the criteria match; a part that
     * is no image document or frame holds none.
     */
    @Override
    PossibleWatermarkCollection findWatermarks( DocumentPart part, SearchCriteria searchCriteria )
    {
        PossibleWatermarkCollection result = new PossibleWatermarkCollection();
        if ( part instanceof MultiframeImageDocument )
        {
            for ( ImageFrame frame : ( (MultiframeImageDocument) part ).getFrames() )
            {
                addIfMatches( result, new ImageFramePossibleWatermark( frame ), searchCriteria );
            }
        }
        else if ( part instanceof ImageFrame )
        {
            addIfMatches( result, new ImageFramePossibleWatermark( (ImageFrame) part ), searchCriteria );
        }
        return result;
    }

    private static void addIfMatches( PossibleWatermarkCollection result, PossibleWatermark item,
                                      SearchCriteria searchCriteria )
    {
        if ( searchCriteria.matches( item ) )
        {
            result.addPossibleWatermark( item );
        }
    }

    @Override
    void addWatermark( DocumentPart part, Watermark watermark, WatermarkOptions options )
    {
        if ( part instanceof ImageFrame )
        {
            RasterImage.drawWatermark( ( (ImageFrame) part ).getFrameImage(), watermark );
            ( (ImageDocument) part.getDocument() ).getImageContent().changed();
        }
        else if ( part instanceof ImageDocument )
        {
            ( (ImageDocument) part ).getImageContent().addWatermark( watermark );
        }
        else if ( part instanceof WatermarkableImage )
        {
            WatermarkableImage image = (WatermarkableImage) part;
            RasterImage raster = image.rasterize();
            if ( raster == null )
            {
                throw new UnsupportedOperationException( "The image cannot be watermarked: it is of no raster format." );
            }
            try
            {
                raster.addWatermark( watermark );
                ContentHelper content = raster.getContent();
                content.seekBegin();
                image.setRawBytes( ContentHelper.readAllBytes( content.getStream() ) );
            }
            finally
            {
                raster.dispose();
            }
        }
        else
        {
            throw new UnsupportedOperationException( "The part is no image." );
        }
    }
}
