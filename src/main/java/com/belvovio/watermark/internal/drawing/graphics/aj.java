package com.belvovio.watermark.internal.drawing.graphics;

import javax.imageio.ImageIO;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A raster image of the imaging engine: its pixels, the format it was read in and is saved in.
 */
public class aj extends Q
{
    private BufferedImage image;

    public aj( BufferedImage image, long fileFormat )
    {
        super( fileFormat );
        this.image = image;
    }

    /**
     * Gets the pixels as a java.awt image; drawing on its graphics changes the image.
     */
    public BufferedImage getBufferedImage()
    {
        return image;
    }

    /**
     * Replaces the pixels; the format stays the same.
     */
    public void setBufferedImage( BufferedImage value )
    {
        image = value;
    }

    @Override
    public int getWidth()
    {
        return getBufferedImage().getWidth();
    }

    @Override
    public int getHeight()
    {
        return getBufferedImage().getHeight();
    }

    /**
     * Gets the bounds of the image: at 0, 0 with its width and height.
     */
    public final a aZQ()
    {
        return new a( 0, 0, getWidth(), getHeight() );
    }

    /**
     * Reads the colours of the pixels of the rectangle, row by row.
     */
    public final f[] e( Rectangle rectangle )
    {
        BufferedImage source = getBufferedImage();
        f[] pixels = new f[rectangle.width * rectangle.height];
        int index = 0;
        for ( int y = rectangle.y; y < rectangle.y + rectangle.height; y++ )
        {
            for ( int x = rectangle.x; x < rectangle.x + rectangle.width; x++ )
            {
                pixels[index++] = f.fromArgb( source.getRGB( x, y ) );
            }
        }
        return pixels;
    }

    /**
     * Writes the image in its format (PNG for an image of no raster format of its own).
     */
    @Override
    public void save( OutputStream stream )
    {
        write( getBufferedImage(), getFileFormat(), stream );
    }

    /**
     * Writes one image in the format: JPEG and BMP hold no alpha, so the image is first put on an
     * opaque RGB raster for them.
     */
    protected static void write( BufferedImage image, long fileFormat, OutputStream stream )
    {
        String formatName;
        BufferedImage output = image;
        if ( fileFormat == FORMAT_JPEG || fileFormat == FORMAT_BMP )
        {
            formatName = fileFormat == FORMAT_JPEG ? "jpeg" : "bmp";
            output = toRgb( image );
        }
        else if ( fileFormat == FORMAT_GIF )
        {
            formatName = "gif";
        }
        else if ( fileFormat == FORMAT_TIFF )
        {
            formatName = "tiff";
        }
        else
        {
            formatName = "png";
        }
        try
        {
            if ( !ImageIO.write( output, formatName, stream ) )
            {
                throw new IllegalStateException( "No writer of " + formatName + " images." );
            }
        }
        catch ( IOException e )
        {
            throw new RuntimeException( e );
        }
    }

    static BufferedImage toRgb( BufferedImage image )
    {
        if ( image.getType() == BufferedImage.TYPE_INT_RGB )
        {
            return image;
        }
        BufferedImage rgb = new BufferedImage( image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB );
        java.awt.Graphics2D graphics = rgb.createGraphics();
        try
        {
            graphics.setColor( java.awt.Color.WHITE );
            graphics.fillRect( 0, 0, image.getWidth(), image.getHeight() );
            graphics.drawImage( image, 0, 0, null );
        }
        finally
        {
            graphics.dispose();
        }
        return rgb;
    }

    /**
     * The bounds of an image (a rectangle of the engine).
     */
    public static final class a extends Rectangle
    {
        public a( int x, int y, int width, int height )
        {
            super( x, y, width, height );
        }

        /**
         * Gets a copy of the rectangle.
         */
        public a baL()
        {
            return new a( x, y, width, height );
        }
    }
}
