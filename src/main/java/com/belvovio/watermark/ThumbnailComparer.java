package com.belvovio.watermark;

import com.belvovio.watermark.internal.drawing.graphics.Q;
import com.belvovio.watermark.internal.drawing.graphics.aj;
import com.belvovio.watermark.internal.drawing.graphics.f;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Compares images by their thumbnails: each image scaled to a square of the thumbnail size. The
 * difference of two thumbnails is the mean of their pixels' difference (red, green and blue, as
 * fractions of 255) and of their colour histograms' difference.
 */
final class ThumbnailComparer
{
    private static final byte HISTOGRAM_BINS = 8;

    private final f[] pixels;
    private final ColorHistogram histogram;

    ThumbnailComparer( aj image, byte thumbnailSize )
    {
        int size = thumbnailSize;
        BufferedImage thumbnail = new BufferedImage( size, size, BufferedImage.TYPE_INT_ARGB );
        Graphics2D graphics = thumbnail.createGraphics();
        try
        {
            graphics.setRenderingHint( RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR );
            graphics.drawImage( image.getBufferedImage(), 0, 0, size, size, null );
        }
        finally
        {
            graphics.dispose();
        }
        aj thumbnailImage = new aj( thumbnail, Q.FORMAT_PNG );
        pixels = thumbnailImage.e( thumbnailImage.aZQ().baL() );
        histogram = new ColorHistogram( thumbnailImage, HISTOGRAM_BINS );
    }

    /**
     * Gets the difference to another thumbnail, from 0 (the same) to 1.
     */
    double getDifference( ThumbnailComparer other )
    {
        if ( pixels.length != other.pixels.length )
        {
            throw new IllegalArgumentException( "The thumbnails differ in size." );
        }
        double sum = 0;
        for ( int i = 0; i < pixels.length; i++ )
        {
            sum += Math.abs( ( pixels[i].getR() & 0xFF ) - ( other.pixels[i].getR() & 0xFF ) )
                    + Math.abs( ( pixels[i].getG() & 0xFF ) - ( other.pixels[i].getG() & 0xFF ) )
                    + Math.abs( ( pixels[i].getB() & 0xFF ) - ( other.pixels[i].getB() & 0xFF ) );
        }
        double pixelDifference = pixels.length == 0 ? 0 : sum / ( pixels.length * 3 * 255.0 );
        return ( pixelDifference + ( 1 - histogram.similarity( other.histogram ) ) ) / 2;
    }
}
