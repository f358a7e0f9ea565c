package com.belvovio.watermark;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.apache.poi.common.usermodel.PictureType;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A WMF picture that sets the text colour to red and the background colour to blue, then fills (10, 10)-(190, 90)
 * with a brush of META_CREATEPATTERNBRUSH whose Bitmap16 is 8 x 8 at 1 bit a pixel, rows of 0 bits and rows of
 * 1 bits by four: a monochrome pattern paints its 0 bits in the text colour and its 1 bits in the background
 * colour.
 */
class WmfMonoPatternBrushTest
{
    @TempDir
    Path dir;

    @Test
    void monochromePatternTakesTextAndBackgroundColours() throws Exception
    {
        BufferedImage raster = watermarked( patternFill() );
        for ( int y = 17; y < 80; y += 8 )
        {
            assertEquals( 0xFFFF0000, raster.getRGB( 50, y ) );
            assertEquals( 0xFF0000FF, raster.getRGB( 50, y + 4 ) );
        }
    }

    private BufferedImage watermarked( byte[] wmf ) throws Exception
    {
        Path path = dir.resolve( "in.docx" );
        try ( OutputStream out = Files.newOutputStream( path ); XWPFDocument document = new XWPFDocument() )
        {
            document.createParagraph().createRun().addPicture( new ByteArrayInputStream( wmf ), PictureType.WMF, "picture",
                    200 * 9525, 100 * 9525 );
            document.write( out );
        }
        Path saved = dir.resolve( "out.docx" );
        try ( Document document = Document.load( path.toString() ) )
        {
            document.findImages().get_Item( 0 ).addWatermark( new TextWatermark( "W", new Font( "Arial", 8f, false, false, false, false ) ) );
            document.save( saved.toString() );
        }
        try ( Document document = Document.load( saved.toString() ) )
        {
            BufferedImage raster = ImageIO.read( new ByteArrayInputStream( document.findImages().get_Item( 0 ).getBytes() ) );
            assertNotNull( raster );
            return raster;
        }
    }

    /** The placeable header (box 0,0-200,100 at 96 an inch) and META_HEADER, for the records' size in bytes. */
    private static ByteBuffer start( int records )
    {
        ByteBuffer buffer = ByteBuffer.allocate( 22 + 18 + records + 6 ).order( ByteOrder.LITTLE_ENDIAN );
        buffer.putInt( 0x9AC6CDD7 ).putShort( (short) 0 ).putShort( (short) 0 ).putShort( (short) 0 )
                .putShort( (short) 200 ).putShort( (short) 100 ).putShort( (short) 96 ).putInt( 0 );
        buffer.putShort( 20, (short) ( 0x9AC6CDD7 ^ ( 0x9AC6CDD7 >>> 16 ) ^ 200 ^ 100 ^ 96 ) );
        buffer.position( 22 );
        buffer.putShort( (short) 1 ).putShort( (short) 9 ).putShort( (short) 0x300 ).putInt( ( buffer.capacity() - 22 ) / 2 )
                .putShort( (short) 0 ).putInt( records / 2 ).putShort( (short) 0 );
        return buffer;
    }

    /**
     * META_SETTEXTCOLOR, META_SETBKCOLOR, META_CREATEPATTERNBRUSH (the Bitmap16 header, 18 reserved bytes, the bits),
     * META_SELECTOBJECT, META_RECTANGLE (bottom, right, top, left), META_EOF.
     */
    private static byte[] patternFill()
    {
        int size = 10 + 10 + 50 + 8 + 14;
        ByteBuffer buffer = start( size );
        buffer.putInt( 5 ).putShort( (short) 0x0209 ).putInt( 0x000000FF );
        buffer.putInt( 5 ).putShort( (short) 0x0201 ).putInt( 0x00FF0000 );
        buffer.putInt( 25 ).putShort( (short) 0x01F9 ).putShort( (short) 0 ).putShort( (short) 8 ).putShort( (short) 8 )
                .putShort( (short) 2 ).put( (byte) 1 ).put( (byte) 1 ).put( new byte[ 18 ] );
        for ( int row = 0; row < 8; row++ )
        {
            buffer.put( row < 4 ? 0 : (byte) 0xFF ).put( (byte) 0 );
        }
        buffer.putInt( 4 ).putShort( (short) 0x012D ).putShort( (short) 0 );
        buffer.putInt( 7 ).putShort( (short) 0x041B ).putShort( (short) 90 ).putShort( (short) 190 ).putShort( (short) 10 )
                .putShort( (short) 10 );
        buffer.putInt( 3 ).putShort( (short) 0 );
        return buffer.array();
    }
}
