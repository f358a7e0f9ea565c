/*
 * Holds the frames of a TIFF image, each wrapped as its own raster image, and stands in for the
 * first frame when its pixels are read or replaced. Saving writes all frames as one sequence
 * through the first TIFF writer Java image I/O offers, and disposing releases every frame before
 * the image itself.
 */
package com.belvovio.watermark.internal.c.a.i.ff.tiff;

import com.belvovio.watermark.internal.drawing.graphics.Q;
import com.belvovio.watermark.internal.drawing.graphics.aj;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

/**
 * A TIFF image: its frames (the images of its directories) in file order. As a raster image it is
 * its first frame; save writes every frame, one directory each.
 */
public class c extends aj
{
    private final aj[] frames;

    public c( List<BufferedImage> frameImages )
    {
        // The superclass also gets the first image; an empty list fails here with an index error
        // before any frame is made.
        super( frameImages.get( 0 ), Q.FORMAT_TIFF );
        frames = new aj[frameImages.size()];
        for ( int index = 0; index < frames.length; index++ )
        {
            // Every frame gets its own wrapper, so the first image is wrapped twice: once by the
            // superclass and once here.
            frames[index] = new aj( frameImages.get( index ), Q.FORMAT_TIFF );
        }
    }

    /**
     * Gets the frames.
     */
    public final aj[] bfh()
    {
        return frames;
    }

    @Override
    public BufferedImage getBufferedImage()
    {
        // Reads go to frames[0] rather than the superclass, so a replacement made through the
        // setter below is what callers see.
        return frames[0].getBufferedImage();
    }

    @Override
    public void setBufferedImage( BufferedImage value )
    {
        frames[0].setBufferedImage( value );
    }

    /**
     * Writes a TIFF file that holds every frame.
     */
    @Override
    public void save( OutputStream stream )
    {
        Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName( "tiff" );
        // Without a registered TIFF writer nothing can be written, so this fails before the stream
        // is touched.
        if ( !writers.hasNext() )
        {
            throw new IllegalStateException( "No writer of tiff images." );
        }
        ImageWriter writer = writers.next();
        try ( ImageOutputStream output = ImageIO.createImageOutputStream( stream ) )
        {
            writer.setOutput( output );
            // A write sequence lets one writer put each frame in its own directory of a single
            // file; null means no stream metadata.
            writer.prepareWriteSequence( null );
            for ( aj frame : frames )
            {
                writer.writeToSequence( new IIOImage( frame.getBufferedImage(), null, null ), null );
            }
            writer.endWriteSequence();
            // Pushes buffered bytes to the caller's stream before try-with-resources closes the
            // image output stream.
            output.flush();
        }
        catch ( IOException e )
        {
            throw new RuntimeException( e );
        }
        finally
        {
            // The writer is released whether writing succeeded or failed.
            writer.dispose();
        }
    }

    @Override
    public void dispose()
    {
        for ( aj frame : frames )
        {
            frame.dispose();
        }
        // Frames are released first, then the superclass's own resources.
        super.dispose();
    }
}
