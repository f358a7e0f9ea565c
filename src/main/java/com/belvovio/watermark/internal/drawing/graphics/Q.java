package com.belvovio.watermark.internal.drawing.graphics;

import com.belvovio.watermark.internal.system.Disposable;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An image of the imaging engine, and its loader: u and ji read the content, tell its format from
 * its first bytes and return the image class of that format (a raster image, a multi-frame TIFF
 * image, an EMF or WMF metafile). javax.imageio decodes the raster formats.
 */
public abstract class Q implements Disposable
{
    /** The file format codes (the engine's FileFormat flags). */
    public static final long FORMAT_UNDEFINED = 0L;
    public static final long FORMAT_BMP = 2L;
    public static final long FORMAT_GIF = 4L;
    public static final long FORMAT_JPEG = 8L;
    public static final long FORMAT_PNG = 16L;
    public static final long FORMAT_TIFF = 32L;
    public static final long FORMAT_WMF = 512L;
    public static final long FORMAT_EMF = 2048L;

    private final long fileFormat;
    private boolean disposed;

    protected Q( long fileFormat )
    {
        this.fileFormat = fileFormat;
    }

    /**
     * Loads an image from a stream, read from its current position.
     *
     * @throws IllegalArgumentException when the content is of no image format that the engine reads.
     */
    public static Q u( InputStream stream )
    {
        byte[] data;
        try
        {
            data = stream.readAllBytes();
        }
        catch ( IOException e )
        {
            throw new RuntimeException( e );
        }
        return load( data );
    }

    /**
     * Loads an image from a file.
     */
    public static Q ji( String filePath )
    {
        try
        {
            return load( java.nio.file.Files.readAllBytes( java.nio.file.Paths.get( filePath ) ) );
        }
        catch ( IOException e )
        {
            throw new RuntimeException( e );
        }
    }

    /**
     * Tells the format of the content from its first bytes (signatures of BMP, GIF, JPEG, PNG, TIFF,
     * placeable and standard WMF, EMF); FORMAT_UNDEFINED for any other content.
     */
    public static long detectFormat( byte[] head )
    {
        int n = head.length;
        if ( n >= 2 && head[0] == 'B' && head[1] == 'M' )
        {
            return FORMAT_BMP;
        }
        if ( n >= 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8' )
        {
            return FORMAT_GIF;
        }
        if ( n >= 3 && ( head[0] & 0xFF ) == 0xFF && ( head[1] & 0xFF ) == 0xD8 && ( head[2] & 0xFF ) == 0xFF )
        {
            return FORMAT_JPEG;
        }
        if ( n >= 8 && ( head[0] & 0xFF ) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G'
                && head[4] == 0x0D && head[5] == 0x0A && head[6] == 0x1A && head[7] == 0x0A )
        {
            return FORMAT_PNG;
        }
        if ( n >= 4 && ( ( head[0] == 'I' && head[1] == 'I' && head[2] == 0x2A && head[3] == 0 )
                || ( head[0] == 'M' && head[1] == 'M' && head[2] == 0 && head[3] == 0x2A ) ) )
        {
            return FORMAT_TIFF;
        }
        if ( n >= 44 && readInt( head, 0 ) == 1 && readInt( head, 40 ) == 0x464D4520 )
        {
            return FORMAT_EMF;
        }
        if ( n >= 4 && readInt( head, 0 ) == 0x9AC6CDD7 )
        {
            return FORMAT_WMF;
        }
        if ( n >= 6 && ( readShort( head, 0 ) == 1 || readShort( head, 0 ) == 2 ) && readShort( head, 2 ) == 9
                && ( readShort( head, 4 ) == 0x0100 || readShort( head, 4 ) == 0x0300 ) )
        {
            return FORMAT_WMF;
        }
        return FORMAT_UNDEFINED;
    }

    static Q load( byte[] data )
    {
        long format = detectFormat( data );
        if ( format == FORMAT_TIFF )
        {
            return new com.belvovio.watermark.internal.c.a.i.ff.tiff.c( readFrames( data ) );
        }
        if ( format == FORMAT_EMF )
        {
            return new com.belvovio.watermark.internal.fileformat.metafile.H( data );
        }
        if ( format == FORMAT_WMF )
        {
            return new com.belvovio.watermark.internal.c.a.i.ff.metafile.i( data );
        }
        if ( format == FORMAT_UNDEFINED )
        {
            throw new IllegalArgumentException( "Image format is not supported." );
        }
        List<BufferedImage> frames = readFrames( data );
        return new aj( frames.get( 0 ), format );
    }

    /**
     * Decodes every image (frame, page) that the content holds, in order.
     */
    static List<BufferedImage> readFrames( byte[] data )
    {
        try ( ImageInputStream input = ImageIO.createImageInputStream( new ByteArrayInputStream( data ) ) )
        {
            Iterator<ImageReader> readers = ImageIO.getImageReaders( input );
            if ( !readers.hasNext() )
            {
                throw new IllegalArgumentException( "Image format is not supported." );
            }
            ImageReader reader = readers.next();
            try
            {
                reader.setInput( input, false, true );
                List<BufferedImage> frames = new ArrayList<BufferedImage>();
                int count = reader.getNumImages( true );
                for ( int index = 0; index < count; index++ )
                {
                    frames.add( reader.read( index ) );
                }
                if ( frames.isEmpty() )
                {
                    throw new IllegalArgumentException( "The image holds no frame." );
                }
                return frames;
            }
            finally
            {
                reader.dispose();
            }
        }
        catch ( IOException e )
        {
            throw new IllegalArgumentException( "The image cannot be read.", e );
        }
    }

    private static int readInt( byte[] data, int offset )
    {
        return ( data[offset] & 0xFF ) | ( ( data[offset + 1] & 0xFF ) << 8 ) | ( ( data[offset + 2] & 0xFF ) << 16 )
                | ( ( data[offset + 3] & 0xFF ) << 24 );
    }

    private static int readShort( byte[] data, int offset )
    {
        return ( data[offset] & 0xFF ) | ( ( data[offset + 1] & 0xFF ) << 8 );
    }

    /**
     * Gets the format code of the content the image was read from.
     */
    public final long getFileFormat()
    {
        return fileFormat;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Writes the image in its own format.
     */
    public abstract void save( OutputStream stream );

    public final boolean isDisposed()
    {
        return disposed;
    }

    @Override
    public void dispose()
    {
        disposed = true;
    }
}
