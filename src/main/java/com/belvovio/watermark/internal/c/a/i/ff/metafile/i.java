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
     * Plays the records onto a transparent raster of the size, the placeable box (or else the
     * window the records set) filling it.
     */
    public java.awt.image.BufferedImage render( int width, int height )
    {
        return com.belvovio.watermark.internal.fileformat.metafile.MetafilePlayer.renderWmf( data, width, height );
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
