package com.belvovio.watermark.internal.fileformat.metafile;

import com.belvovio.watermark.internal.drawing.graphics.Q;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An EMF image as the imaging engine loads it: its content and its size, the device bounds of its
 * header record (EMR_HEADER rclBounds, inclusive, in pixels). Its records are played by the
 * metafile renderer.
 */
public class H extends Q
{
    private final byte[] data;

    public H( byte[] data )
    {
        super( Q.FORMAT_EMF );
        this.data = data;
    }

    @Override
    public int getWidth()
    {
        return BinaryIO.readInt( data, 16 ) - BinaryIO.readInt( data, 8 ) + 1;
    }

    @Override
    public int getHeight()
    {
        return BinaryIO.readInt( data, 20 ) - BinaryIO.readInt( data, 12 ) + 1;
    }

    /**
     * Plays the records onto a transparent raster of the size, the header bounds filling it.
     */
    public java.awt.image.BufferedImage render( int width, int height )
    {
        return MetafilePlayer.renderEmf( data, width, height );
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
