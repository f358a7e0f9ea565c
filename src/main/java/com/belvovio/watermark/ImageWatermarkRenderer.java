/*
 * Draws an image watermark onto a page's graphics, with the size the layout gives it. Size and
 * rotation updates go straight to the layout. Each draw decodes the watermark's image stream
 * afresh and releases the decoded image afterwards.
 */
package com.belvovio.watermark;

import com.belvovio.watermark.internal.drawing.graphics.aj;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * The place of an image watermark on a page, and its drawing: the image scaled to the size the
 * layout gives it, with the watermark's opacity.
 */
final class ImageWatermarkRenderer extends ShapeGeometry
{
    private final ImageWatermark imageWatermark;

    ImageWatermarkRenderer( ImageWatermark watermark, PageLayout page )
    {
        super( watermark, page, watermark.createRenderer() );
        this.imageWatermark = watermark;
    }

    @Override
    Dimensions getSize()
    {
        return getLayoutSize();
    }

    @Override
    void setRotateAngle( double value )
    {
        setLayoutRotateAngle( value );
    }

    @Override
    void updateSize( Dimensions size )
    {
        setLayoutSize( size );
    }

    @Override
    void draw( Graphics2D graphics )
    {
        Dimensions size = getLayoutSize();
        // A layout with no area draws nothing, and returns before any image is decoded.
        if ( size.getWidth() <= 0 || size.getHeight() <= 0 )
        {
            return;
        }
        // The stream is rewound before decoding and again after, so the next draw or reader starts
        // from its beginning.
        imageWatermark.getImageStream().seekBegin();
        RasterImage image = new RasterImage( imageWatermark.getImageStream().getStream() );
        // Drawing goes through a copy, so the transform, composite and hints never reach the
        // caller's graphics. The finally block disposes the copy and the decoded image, even on
        // the early return.
        Graphics2D g = (Graphics2D) graphics.create();
        try
        {
            imageWatermark.getImageStream().seekBegin();
            aj source = image.getImage();
            if ( source == null )
            {
                return;
            }
            g.setRenderingHint( RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC );
            g.setRenderingHint( RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY );
            g.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
            transform( g );
            g.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER, (float) imageWatermark.getOpacity() ) );
            // Maps image pixels to layout units: a 400 by 400 image in a 200 by 100 layout scales
            // by 0.5 and 0.25.
            g.scale( size.getWidth() / source.getWidth(), size.getHeight() / source.getHeight() );
            g.drawImage( source.getBufferedImage(), 0, 0, null );
        }
        finally
        {
            g.dispose();
            image.dispose();
        }
    }
}
