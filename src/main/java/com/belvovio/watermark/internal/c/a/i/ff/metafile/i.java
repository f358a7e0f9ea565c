package com.belvovio.watermark.internal.c.a.i.ff.metafile;

import com.belvovio.watermark.internal.drawing.graphics.Q;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A WMF image as the imaging engine loads it: its content and its size. A placeable metafile gives
 * its size in its header (bounding box in logical units, and the units per inch), taken at 96
 * pixels an inch; a metafile without that header holds no size (0 by 0). Its records are played
 * by the metafile renderer.
 */
public class i extends Q
{
    private static final int PLACEABLE_KEY = 0x9AC6CDD7;

    private final byte[] data;

    public i( byte[] data )
    {
        super( Q.FORMAT_WMF );
        this.data = data;
    }

    private boolean isPlaceable()
    {
        return data.length >= 22 && readInt( 0 ) == PLACEABLE_KEY;
    }

    @Override
    public int getWidth()
    {
        return isPlaceable() ? toPixels( readShort( 10 ) - readShort( 6 ) ) : 0;
    }

    @Override
    public int getHeight()
    {
        return isPlaceable() ? toPixels( readShort( 12 ) - readShort( 8 ) ) : 0;
    }

    private int toPixels( int logicalUnits )
    {
        int unitsPerInch = readShort( 14 ) & 0xFFFF;
        return unitsPerInch == 0 ? 0 : Math.round( Math.abs( logicalUnits ) * 96f / unitsPerInch );
    }

    private short readShort( int offset )
    {
        return (short) ( ( data[offset] & 0xFF ) | ( ( data[offset + 1] & 0xFF ) << 8 ) );
    }

    private int readInt( int offset )
    {
        return ( data[offset] & 0xFF ) | ( ( data[offset + 1] & 0xFF ) << 8 ) | ( ( data[offset + 2] & 0xFF ) << 16 )
                | ( ( data[offset + 3] & 0xFF ) << 24 );
    }

    /**
     * Plays the records through the metafile renderer on the image engine's surface over a
     * transparent raster of the size, the metafile's frame (the placeable box, or else the bounds
     * the records give) filling it.
     */
    public java.awt.image.BufferedImage render( int width, int height )
    {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage( Math.max( 1, width ), Math.max( 1, height ),
                java.awt.image.BufferedImage.TYPE_INT_ARGB );
        com.belvovio.watermark.internal.drawing.Bitmap bitmap = new com.belvovio.watermark.internal.drawing.Bitmap( image,
                com.belvovio.watermark.internal.imageio.ImageFormat.getMemoryBmp() );
        com.belvovio.watermark.internal.drawing.Graphics graphics = com.belvovio.watermark.internal.drawing.Graphics.fromImage( bitmap );
        try
        {
            com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile metafile =
                    com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile.load( new java.io.ByteArrayInputStream( data ) );
            // The records play in the metafile's own units (a placeable box's units per inch), over
            // the rectangle the metafile gives as its X, Y, width and height, not its frame in pixels.
            java.awt.geom.Rectangle2D.Float frame = new java.awt.geom.Rectangle2D.Float( metafile.getX(), metafile.getY(), metafile.getWidth(), metafile.getHeight() );
            java.awt.geom.AffineTransform transform = java.awt.geom.AffineTransform.getScaleInstance(
                    image.getWidth() / (double) Math.max( 1f, frame.width ), image.getHeight() / (double) Math.max( 1f, frame.height ) );
            transform.translate( -frame.x, -frame.y );
            metafile.playback( graphics, transform );
        }
        catch ( com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException e )
        {
            throw new RuntimeException( e );
        }
        finally
        {
            graphics.dispose();
        }
        return image;
    }

    /**
     * Writes the metafile as it was read.
     */
    @Override
    public void save( OutputStream stream )
    {
        try
        {
            stream.write( data );
        }
        catch ( IOException e )
        {
            throw new RuntimeException( e );
        }
    }
}
