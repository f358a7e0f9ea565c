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
     * Plays the records through the metafile renderer on the image engine's surface over a
     * transparent raster of the size, the metafile's frame (the header bounds) filling it.
     */
    public java.awt.image.BufferedImage render( int width, int height )
    {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage( Math.max( 1, width ), Math.max( 1, height ),
                java.awt.image.BufferedImage.TYPE_INT_ARGB );
        if ( isPlusOnly() )
        {
            renderPlus( image );
            return image;
        }
        com.belvovio.watermark.internal.drawing.Bitmap bitmap = new com.belvovio.watermark.internal.drawing.Bitmap( image,
                com.belvovio.watermark.internal.imageio.ImageFormat.getMemoryBmp() );
        com.belvovio.watermark.internal.drawing.Graphics graphics = com.belvovio.watermark.internal.drawing.Graphics.fromImage( bitmap );
        try
        {
            com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile metafile =
                    com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile.load( new java.io.ByteArrayInputStream( data ) );
            java.awt.geom.Rectangle2D.Float frame = metafile.getFrame();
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
     * Whether the metafile is EMF+ only (MS-EMFPLUS 2.3.3.3: its first record after the header is
     * an EMF+ comment whose EmfPlusHeader lacks the dual flag): its EMF records draw nothing, so
     * the metafile renderer, which plays those, would give an empty picture.
     */
    private boolean isPlusOnly()
    {
        int header = BinaryIO.readInt( data, 4 );
        if ( header < 88 || data.length < header + 28 || BinaryIO.readInt( data, header ) != 70
                || BinaryIO.readInt( data, header + 12 ) != 0x2B464D45 )
        {
            return false;
        }
        int record = ( data[header + 16] & 0xFF ) | ( ( data[header + 17] & 0xFF ) << 8 );
        int flags = ( data[header + 18] & 0xFF ) | ( ( data[header + 19] & 0xFF ) << 8 );
        return record == 0x4001 && ( flags & 1 ) == 0;
    }

    /**
     * Plays the EMF+ records on the engine's EMF+ playback device, the header bounds filling the
     * image.
     */
    private void renderPlus( java.awt.image.BufferedImage image )
    {
        java.awt.Graphics2D g = image.createGraphics();
        try
        {
            g.scale( image.getWidth() / (double) Math.max( 1, getWidth() ), image.getHeight() / (double) Math.max( 1, getHeight() ) );
            g.translate( -BinaryIO.readInt( data, 8 ), -BinaryIO.readInt( data, 12 ) );
            com.belvovio.watermark.internal.c.a.i.t.pixelops.RecordPlayer player = new com.belvovio.watermark.internal.c.a.i.t.pixelops.RecordPlayer(
                    new com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfHeaderRecord(),
                    new com.belvovio.watermark.internal.c.a.i.t.pixelops.EmfPlaybackDevice( g ), 0 );
            com.belvovio.watermark.internal.thirdparty.drawing.graphics.impl.reading.EmfRecordReader reader =
                    new com.belvovio.watermark.internal.thirdparty.drawing.graphics.impl.reading.EmfRecordReader(
                            new com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext(
                                    new com.belvovio.watermark.internal.io.MemoryStream( data ) ) );
            reader.start( null );
            while ( !reader.isEnd() )
            {
                com.belvovio.watermark.internal.metafile.records.EmfRecord record = reader.readRecord();
                if ( record != null )
                {
                    player.playRecord( record );
                }
            }
        }
        finally
        {
            g.dispose();
        }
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
