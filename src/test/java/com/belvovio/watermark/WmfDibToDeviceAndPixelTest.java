/*
 * Builds two small WMF pictures byte by byte, one copying a red 24-bit bitmap with
 * META_SETDIBTODEV and one setting nine pixels with META_SETPIXEL. Each picture is embedded in a
 * new DOCX through Apache POI, watermarked through Document, saved and reloaded. ImageIO then
 * reads the saved picture, and the test checks a pixel that the records should have coloured.
 * start writes the placeable header and META_HEADER for a given record length, and dibToDevice and
 * pixels append their records and META_EOF after it.
 */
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
 * WMF pictures of META_SETDIBTODEV (a red 20 x 20 bitmap copied to (10, 10), MS-WMF 2.3.1.4) and of
 * META_SETPIXEL (the nine pixels about (100, 50) set blue): the rasters saved in their
 * places show them.
 */
class WmfDibToDeviceAndPixelTest
{
    @TempDir
    Path dir;

    @Test
    void bitmapIsCopied() throws Exception
    {
        BufferedImage raster = watermarked( dibToDevice() );
        // The 20 x 20 bitmap at (10, 10) covers 10 to 29 on each axis, so (20, 20) lies inside it.
        assertEquals( 0xFFFF0000, raster.getRGB( 20, 20 ) );
    }

    @Test
    void pixelsAreSet() throws Exception
    {
        BufferedImage raster = watermarked( pixels() );
        // (100, 50) is the middle of the nine set pixels.
        assertEquals( 0xFF0000FF, raster.getRGB( 100, 50 ) );
    }

    private BufferedImage watermarked( byte[] wmf ) throws Exception
    {
        Path path = dir.resolve( "in.docx" );
        try ( OutputStream out = Files.newOutputStream( path ); XWPFDocument document = new XWPFDocument() )
        {
            // At 9525 EMU per pixel, the picture is placed at 200 x 100 pixels, the size of the
            // placeable header's box.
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
            // ImageIO.read gives null for bytes no installed reader knows, which assertNotNull
            // rejects.
            BufferedImage raster = ImageIO.read( new ByteArrayInputStream( document.findImages().get_Item( 0 ).getBytes() ) );
            assertNotNull( raster );
            return raster;
        }
    }

    /** The placeable header (box 0,0-200,100 at 96 an inch) and META_HEADER, for the records' size in bytes. */
    private static ByteBuffer start( int records )
    {
        // Room for the 22-byte placeable header, 18-byte META_HEADER, the caller's records and the
        // 6-byte META_EOF.
        ByteBuffer buffer = ByteBuffer.allocate( 22 + 18 + records + 6 ).order( ByteOrder.LITTLE_ENDIAN );
        buffer.putInt( 0x9AC6CDD7 ).putShort( (short) 0 ).putShort( (short) 0 ).putShort( (short) 0 )
                .putShort( (short) 200 ).putShort( (short) 100 ).putShort( (short) 96 ).putInt( 0 );
        // XOR of the header's first ten 16-bit words; only the key's two halves, 200, 100 and 96
        // are non-zero.
        buffer.putShort( 20, (short) ( 0x9AC6CDD7 ^ ( 0x9AC6CDD7 >>> 16 ) ^ 200 ^ 100 ^ 96 ) );
        buffer.position( 22 );
        buffer.putShort( (short) 1 ).putShort( (short) 9 ).putShort( (short) 0x300 ).putInt( ( buffer.capacity() - 22 ) / 2 )
                .putShort( (short) 0 ).putInt( records / 2 ).putShort( (short) 0 );
        return buffer;
    }

    /** META_SETDIBTODEV of a 20 x 20 24-bit red bitmap at (10, 10), META_EOF. */
    private static byte[] dibToDevice()
    {
        // 6 bytes of size and function, 18 of nine 16-bit fields, 40 of BITMAPINFOHEADER and 20
        // rows of 60 bytes: 1264 bytes, or 632 words.
        int size = 6 + 18 + 40 + 20 * 60;
        ByteBuffer buffer = start( size );
        // The nine fields in MS-WMF order: colour usage 0, 20 scan lines starting at 0, source y
        // and x 0, height and width 20, and destination y and x 10.
        buffer.putInt( size / 2 ).putShort( (short) 0x0D33 ).putShort( (short) 0 ).putShort( (short) 20 ).putShort( (short) 0 )
                .putShort( (short) 0 ).putShort( (short) 0 ).putShort( (short) 20 ).putShort( (short) 20 ).putShort( (short) 10 )
                .putShort( (short) 10 );
        // BITMAPINFOHEADER: its own size 40, 20 by 20, one plane, 24 bits per pixel, no
        // compression, and zero image size, resolutions and colour counts.
        buffer.putInt( 40 ).putInt( 20 ).putInt( 20 ).putShort( (short) 1 ).putShort( (short) 24 ).putInt( 0 ).putInt( 0 ).putInt( 0 )
                .putInt( 0 ).putInt( 0 ).putInt( 0 );
        // A row of 20 three-byte pixels is 60 bytes, already a multiple of four, so rows need no
        // padding; each pixel is stored blue, green, red as 0, 0, 255, which is red.
        for ( int i = 0; i < 20 * 20; i++ )
        {
            buffer.put( (byte) 0 ).put( (byte) 0 ).put( (byte) 255 );
        }
        buffer.putInt( 3 ).putShort( (short) 0 );
        return buffer.array();
    }

    /** Nine META_SETPIXEL about (100, 50), META_EOF. */
    private static byte[] pixels()
    {
        // Each META_SETPIXEL record is 14 bytes: size, function, colour, y and x.
        ByteBuffer buffer = start( 9 * 14 );
        for ( int y = 49; y <= 51; y++ )
        {
            for ( int x = 99; x <= 101; x++ )
            {
                // The record size is 7 words, and y is written before x; the test expects the
                // colour 0x00FF0000 back as opaque blue 0xFF0000FF.
                buffer.putInt( 7 ).putShort( (short) 0x041F ).putInt( 0x00FF0000 ).putShort( (short) y ).putShort( (short) x );
            }
        }
        // META_EOF closes the record list and fills the last 6 bytes of the buffer.
        buffer.putInt( 3 ).putShort( (short) 0 );
        return buffer.array();
    }
}
