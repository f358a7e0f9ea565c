/*
 * Builds an EMF with an Arial font that writes "WWWW" twice, 50 units apart vertically, with
 * 30-unit advances. The first line gives one spacing value per character; the second sets ETO_PDY
 * and gives pairs whose vertical part is 0. After Document adds a watermark and saves, the raster
 * is reloaded and the rightmost dark column of each band is measured. Both lines must reach nearly
 * the same width.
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
 * An EMF picture that writes "WWWW" twice with character spacing of 30 units: first as single values, then with
 * ETO_PDY, as pairs of a horizontal and a vertical value (MS-EMF 2.2.5, 2.1.11): both lines are equally wide.
 */
class EmfTextSpacingPairsTest
{
    @TempDir
    Path dir;

    @Test
    void spacingPairsAdvanceByTheirFirstValue() throws Exception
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
            // Rows 0..47 hold the first line (reference y 4) and rows 52..99 the second (y 54).
            // The 4 rows between them keep one line's ink out of the other's measure.
            int single = extent( raster, 0, 48 );
            int pairs = extent( raster, 52, 100 );
            // Four advances of 30 put the last W's origin 90 pixels right of the start, so its ink
            // must reach past 90.
            assertTrue( single > 90, "the text of single values: " + single );
            // If the second line's values 30, 0, 30, 0 were read as four single advances, the
            // glyphs would land at 0, 30, 30 and 60. That line would end about 30 pixels short and
            // fail the 2-pixel tolerance.
            assertTrue( Math.abs( pairs - single ) <= 2, "the text of pairs: " + pairs + " against " + single );
        }
    }

    /**
     * Returns the rightmost column that holds ink in rows top..bottom-1, minus the reference x of
     * 10, or -11 if none does. Every column is scanned and each hit overwrites right, so the last
     * hit wins.
     */
    private static int extent( BufferedImage image, int top, int bottom )
    {
        int right = -1;
        for ( int x = 0; x < image.getWidth(); x++ )
        {
            for ( int y = top; y < bottom; y++ )
            {
                // Opaque pixels with little blue pick out the black text.
                if ( ( image.getRGB( x, y ) & 0xFF ) < 100 && ( image.getRGB( x, y ) >>> 24 ) > 200 )
                {
                    right = x;
                }
            }
        }
        return right - 10;
    }

    /**
     * EMR_HEADER (bounds 0,0-199,99), EMR_SETBKMODE (TRANSPARENT), EMR_EXTCREATEFONTINDIRECTW (Arial, height -40),
     * EMR_SELECTOBJECT, EMR_EXTTEXTOUTW ("WWWW" at 10, 4, spacing 30 each) and EMR_EXTTEXTOUTW ("WWWW" at 10, 54,
     * ETO_PDY, spacing pairs 30, 0), EMR_EOF (MS-EMF 2.3).
     */
    private static byte[] emf()
    {
        int font = 8 + 4 + 368;
        // 8 bytes of type and size, the 68 fixed bytes, and 8 bytes for four UTF-16 characters.
        // The spacing array is added per line.
        int text = 8 + 68 + 8;
        // The first text record carries 16 bytes of spacing (four ints) and the second 32 (four
        // pairs).
        ByteBuffer buffer = ByteBuffer.allocate( 88 + 12 + font + 12 + text + 16 + text + 32 + 20 ).order( ByteOrder.LITTLE_ENDIAN );
        buffer.putInt( 1 ).putInt( 88 ).putInt( 0 ).putInt( 0 ).putInt( 199 ).putInt( 99 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 5291 ).putInt( 2645 );
        buffer.putInt( 0x464D4520 ).putInt( 0x10000 ).putInt( buffer.capacity() ).putInt( 7 ).putShort( (short) 2 )
                .putShort( (short) 0 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 1920 ).putInt( 1080 ).putInt( 508 ).putInt( 286 );
        buffer.putInt( 18 ).putInt( 12 ).putInt( 1 );
        // Handle 1, height -40, weight 400. The two zero ints cover the eight bytes from italic to
        // pitch-and-family, so charset 0.
        buffer.putInt( 82 ).putInt( font ).putInt( 1 ).putInt( -40 ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 400 ).putInt( 0 )
                .putInt( 0 );
        // The face name is 64 bytes; "Arial" fills 10, and the zero bytes after it end the name.
        byte[] face = new byte[ 64 ];
        byte[] name = "Arial".getBytes( java.nio.charset.StandardCharsets.UTF_16LE );
        System.arraycopy( name, 0, face, 0, name.length );
        buffer.put( face ).put( new byte[ 368 - 92 ] );
        buffer.putInt( 37 ).putInt( 12 ).putInt( 1 );
        for ( int line = 0; line < 2; line++ )
        {
            // Record size 84 + 16 = 100 for the first line and 84 + 32 = 116 for the second;
            // graphics mode 1; scale 1 on both axes.
            buffer.putInt( 84 ).putInt( text + 16 * ( line + 1 ) ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 1 )
                    .putFloat( 1 ).putFloat( 1 );
            // Reference points (10, 4) and (10, 54); 4 characters; string at offset 76; options 0,
            // then 0x2000 (ETO_PDY); an empty rectangle; spacing at 84, which is 76 plus the 8
            // string bytes.
            buffer.putInt( 10 ).putInt( 4 + 50 * line ).putInt( 4 ).putInt( 76 ).putInt( line == 0 ? 0 : 0x2000 ).putInt( 0 )
                    .putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 84 );
            buffer.put( "WWWW".getBytes( java.nio.charset.StandardCharsets.UTF_16LE ) );
            for ( int i = 0; i < 4; i++ )
            {
                // Each character advances 30 units horizontally.
                buffer.putInt( 30 );
                if ( line == 1 )
                {
                    // With ETO_PDY every advance is followed by a vertical one, 0 here, so the
                    // line stays level.
                    buffer.putInt( 0 );
                }
            }
        }
        buffer.putInt( 14 ).putInt( 20 ).putInt( 0 ).putInt( 16 ).putInt( 20 );
        return buffer.array();
    }
}
