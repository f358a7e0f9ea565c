/*
 * Writes multi-frame white TIFF files and reads every frame back through javax.imageio, and turns
 * a pixel into a java.awt.Color, so tests can compare saved frames by colour. write feeds one
 * frame per size pair into a single write sequence, and read returns the frames in file order.
 */
package com.belvovio.watermark;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes and reads the TIFF files of the tests with javax.imageio.
 */
final class TiffImages
{
    private TiffImages()
    {
    }

    /**
     * Writes a TIFF of one frame of each size, each filled with white.
     */
    static Path write( Path file, int[][] sizes ) throws IOException
    {
        // Takes the first TIFF writer ImageIO offers; next() throws NoSuchElementException when
        // none is registered.
        ImageWriter writer = ImageIO.getImageWritersByFormatName( "tiff" ).next();
        try ( ImageOutputStream output = ImageIO.createImageOutputStream( file.toFile() ) )
        {
            writer.setOutput( output );
            // A write sequence lets each writeToSequence call add one more frame to the same file,
            // and endWriteSequence finishes it before the stream closes.
            writer.prepareWriteSequence( null );
            for ( int[] size : sizes )
            {
                writer.writeToSequence( new IIOImage( filled( size[0], size[1], java.awt.Color.WHITE ), null, null ), null );
            }
            writer.endWriteSequence();
        }
        finally
        {
            // Disposed in finally, so the writer is released whether or not writing throws.
            writer.dispose();
        }
        return file;
    }

    static BufferedImage filled( int width, int height, java.awt.Color color )
    {
        // TYPE_INT_RGB has no alpha, so getRGB reports every pixel as opaque.
        BufferedImage image = new BufferedImage( width, height, BufferedImage.TYPE_INT_RGB );
        Graphics2D graphics = image.createGraphics();
        graphics.setColor( color );
        graphics.fillRect( 0, 0, width, height );
        graphics.dispose();
        return image;
    }

    static List<BufferedImage> read( File file ) throws IOException
    {
        try ( ImageInputStream input = ImageIO.createImageInputStream( file ) )
        {
            // The reader is picked from the file's content, not its name.
            ImageReader reader = ImageIO.getImageReaders( input ).next();
            reader.setInput( input );
            List<BufferedImage> frames = new ArrayList<BufferedImage>();
            // getNumImages(true) may scan the whole file to count its frames.
            for ( int index = 0; index < reader.getNumImages( true ); index++ )
            {
                frames.add( reader.read( index ) );
            }
            reader.dispose();
            return frames;
        }
    }

    static java.awt.Color pixel( BufferedImage image, int x, int y )
    {
        // The int constructor ignores the top eight bits, so the result is opaque and compares
        // equal to opaque colours such as Color.WHITE.
        return new java.awt.Color( image.getRGB( x, y ) );
    }
}
