/*
 * Verifies that every string in one EMR_POLYTEXTOUTW is drawn. The EMF sets a transparent
 * background and writes "One" and "Two" from a single record. After the DOCX round trip through
 * Document with a watermark, dark opaque pixels are counted in a 60 by 30 area starting at each
 * reference point, and each area needs more than ten.
 */
package com.belvovio.watermark;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
 * An EMF picture of one EMR_POLYTEXTOUTW of two strings, "One" at (10, 40) and "Two" at
 * (120, 40) (MS-EMF 2.3.5.33: the EmrText objects one after another, then their strings): the
 * picture loads and the raster saved in its place holds both strings.
 */
class EmfPolyTextOutTest
{
    @TempDir
    Path dir;

    @Test
    void bothStringsAreDrawn() throws Exception
    {
        Path path = dir.resolve( "in.docx" );
        try ( OutputStream out = Files.newOutputStream( path ); XWPFDocument document = new XWPFDocument() )
        {
            document.createParagraph().createRun().addPicture( new ByteArrayInputStream( emf() ), PictureType.EMF, "picture",
                    200 * 9525, 100 * 9525 );
            document.write( out );
        }
        Path saved = dir.resolve( "out.docx" );
        try ( Document document = Document.load( path.toString() ) )
        {
            document.findImages().get_Item( 0 ).addWatermark( new TextWatermark( "W", new Font( "Arial", 6f, false, false, false, false ) ) );
            document.save( saved.toString() );
        }
        try ( Document document = Document.load( saved.toString() ) )
        {
            BufferedImage raster = ImageIO.read( new ByteArrayInputStream( document.findImages().get_Item( 0 ).getBytes() ) );
            assertNotNull( raster );
            // The areas (10..69, 40..69) and (120..179, 40..69) both lie inside the 200 by 100
            // raster, so getRGB stays within its bounds.
            assertTrue( dark( raster, 10, 40, 60 ) > 10, "the first string" );
            assertTrue( dark( raster, 120, 40, 60 ) > 10, "the second string" );
        }
    }

    /** The opaque dark pixels of the area of the given left, top and width, 30 high. */
    private static int dark( BufferedImage image, int left, int top, int width )
    {
        int count = 0;
        for ( int y = top; y < top + 30; y++ )
        {
            for ( int x = left; x < left + width; x++ )
            {
                int pixel = image.getRGB( x, y );
                // A pixel counts when its alpha is above 200 and its packed 24-bit RGB value is
                // below 0x404040. For example, 0xFF000000 counts and 0xFFFFFFFF does not.
                if ( ( pixel >>> 24 ) > 200 && ( pixel & 0xFFFFFF ) < 0x404040 )
                {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * EMR_HEADER (bounds 0,0-199,99), EMR_SETBKMODE (transparent), EMR_POLYTEXTOUTW (two EmrText
     * of three characters each, no spacing), EMR_EOF (MS-EMF 2.3).
     */
    private static byte[] emf()
    {
        // 136 bytes: record header 8, bounds 16, graphics mode 4, scales 8, string count 4, two
        // 40-byte EmrText objects and two 8-byte strings.
        int record = 8 + 16 + 4 + 8 + 4 + 2 * 40 + 2 * 8;
        ByteBuffer buffer = ByteBuffer.allocate( 88 + 12 + record + 20 ).order( ByteOrder.LITTLE_ENDIAN );
        buffer.putInt( 1 ).putInt( 88 ).putInt( 0 ).putInt( 0 ).putInt( 199 ).putInt( 99 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 5291 ).putInt( 2645 );
        buffer.putInt( 0x464D4520 ).putInt( 0x10000 ).putInt( buffer.capacity() ).putInt( 4 ).putShort( (short) 1 )
                .putShort( (short) 0 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 1920 ).putInt( 1080 ).putInt( 508 ).putInt( 286 );
        // EMR_SETBKMODE with mode 1 (transparent), so no character cell is filled and only glyph
        // pixels turn dark.
        buffer.putInt( 18 ).putInt( 12 ).putInt( 1 );
        buffer.putInt( 97 ).putInt( record ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 1 ).putFloat( 1 ).putFloat( 1 )
                .putInt( 2 );
        // 120 is where the strings begin, after the fixed part and both EmrText objects.
        int strings = 8 + 16 + 4 + 8 + 4 + 2 * 40;
        // The first string is at offset 120 and the second 8 bytes later. Right and bottom of -1
        // leave the rectangle empty, and offDx 0 means no advances are given.
        buffer.putInt( 10 ).putInt( 40 ).putInt( 3 ).putInt( strings ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( -1 ).putInt( -1 )
                .putInt( 0 );
        buffer.putInt( 120 ).putInt( 40 ).putInt( 3 ).putInt( strings + 8 ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( -1 )
                .putInt( -1 ).putInt( 0 );
        for ( String text : new String[] { "One", "Two" } )
        {
            for ( char c : text.toCharArray() )
            {
                // putChar writes each UTF-16 code unit in the buffer's little-endian order.
                buffer.putChar( c );
            }
            // Two zero bytes bring each 6-byte string to 8, keeping the next on a four-byte
            // boundary and matching the 8 between the two offsets.
            buffer.putShort( (short) 0 );
        }
        buffer.putInt( 14 ).putInt( 20 ).putInt( 0 ).putInt( 16 ).putInt( 20 );
        return buffer.array();
    }
}
