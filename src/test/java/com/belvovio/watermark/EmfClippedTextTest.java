/*
 * Writes an EMF with POI into a new Word document, watermarks and saves it through the Document
 * API, and decodes the saved picture with ImageIO. It then counts dark pixels in two column ranges
 * of the text band with dark: one range inside the clip rectangle and one to the right of it. The
 * picture is 200 x 100 pixels, the size of the header's bounds, so record coordinates and raster
 * columns line up.
 */
package com.belvovio.watermark;

import static org.junit.jupiter.api.Assertions.assertEquals;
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
 * An EMF picture whose EMR_EXTTEXTOUTW writes "WWWW" at (10, 10) with ETO_CLIPPED and the rectangle
 * (10, 0)-(30, 40) (MS-EMF 2.2.5): only the first letter, inside the rectangle, is drawn.
 */
class EmfClippedTextTest
{
    @TempDir
    Path dir;

    @Test
    void textIsClippedToItsRectangle() throws Exception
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
            document.findImages().get_Item( 0 ).addWatermark( new TextWatermark( "W", new Font( "Arial", 8f, false, false, false, false ) ) );
            document.save( saved.toString() );
        }
        try ( Document document = Document.load( saved.toString() ) )
        {
            BufferedImage raster = ImageIO.read( new ByteArrayInputStream( document.findImages().get_Item( 0 ).getBytes() ) );
            assertNotNull( raster );
            // Columns 10..29 are the clip rectangle's width; more than five dark pixels there
            // shows the first W was drawn.
            assertTrue( dark( raster, 10, 30 ) > 5, "the first letter" );
            // Starting at 32 leaves columns 30 and 31, at the clip edge, unchecked; any dark pixel
            // from 32 to 99 means a clipped letter leaked through.
            assertEquals( 0, dark( raster, 32, 100 ), "the letters outside the rectangle" );
        }
    }

    /**
     * Counts pixels in columns from (inclusive) to to (exclusive) and rows 0..39 whose blue
     * channel is under 100 and alpha over 200: nearly opaque, non-light ink.
     */
    private static int dark( BufferedImage image, int from, int to )
    {
        int count = 0;
        for ( int x = from; x < to; x++ )
        {
            for ( int y = 0; y < 40; y++ )
            {
                count += ( image.getRGB( x, y ) & 0xFF ) < 100 && ( image.getRGB( x, y ) >>> 24 ) > 200 ? 1 : 0;
            }
        }
        return count;
    }

    /**
     * EMR_HEADER (bounds 0,0-199,99), EMR_SETBKMODE (TRANSPARENT), EMR_EXTTEXTOUTW ("WWWW" at 10, 10 in the default
     * font, ETO_CLIPPED), EMR_EOF (MS-EMF 2.3).
     */
    private static byte[] emf()
    {
        // Type and size 8, then 68 more bytes to the string at offset 76, the string itself 4
        // UTF-16 characters = 8, and 4 advances of 4 bytes = 16: a 100-byte record.
        int text = 8 + 68 + 8 + 16;
        ByteBuffer buffer = ByteBuffer.allocate( 88 + 12 + text + 20 ).order( ByteOrder.LITTLE_ENDIAN );
        buffer.putInt( 1 ).putInt( 88 ).putInt( 0 ).putInt( 0 ).putInt( 199 ).putInt( 99 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 5291 ).putInt( 2645 );
        // 4 records and one handle, the reserved slot 0, since the text uses the default font and
        // no object is created.
        buffer.putInt( 0x464D4520 ).putInt( 0x10000 ).putInt( buffer.capacity() ).putInt( 4 ).putShort( (short) 1 )
                .putShort( (short) 0 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 1920 ).putInt( 1080 ).putInt( 508 ).putInt( 286 );
        // Background mode 1 (TRANSPARENT) paints only glyph pixels, so no opaque box behind the
        // text can show up as dark pixels.
        buffer.putInt( 18 ).putInt( 12 ).putInt( 1 );
        // Bounds left zero, graphics mode 1 (GM_COMPATIBLE), x and y scales 1.
        buffer.putInt( 84 ).putInt( text ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 1 ).putFloat( 1 ).putFloat( 1 );
        // Reference point (10, 10), 4 characters, string at offset 76, options 4 (ETO_CLIPPED),
        // clip rectangle (10, 0)-(30, 40), advances at offset 84.
        buffer.putInt( 10 ).putInt( 10 ).putInt( 4 ).putInt( 76 ).putInt( 4 ).putInt( 10 ).putInt( 0 ).putInt( 30 ).putInt( 40 )
                .putInt( 84 );
        buffer.put( "WWWW".getBytes( java.nio.charset.StandardCharsets.UTF_16LE ) );
        // Each letter advances 20 units, so the four start at x 10, 30, 50 and 70; only the first
        // lies left of the clip edge at 30.
        buffer.putInt( 20 ).putInt( 20 ).putInt( 20 ).putInt( 20 );
        buffer.putInt( 14 ).putInt( 20 ).putInt( 0 ).putInt( 16 ).putInt( 20 );
        return buffer.array();
    }
}
