/*
 * Writes an EMF into a new Word document with POI, watermarks and saves it through the Document
 * API, and decodes the saved picture with ImageIO. The EMF selects a font before each of its two
 * text records, so each line uses the font created just before it. The test measures each line's
 * width with extent in its own row band and compares the two widths.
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
 * An EMF picture that writes "WWWW" twice in a font 40 units high: first at the font's own width (lfWidth 0),
 * then with an average character width of 4 units (LOGFONT, MS-WMF 2.2.1.2), which GDI condenses the glyphs
 * to: the second line is less than half as wide as the first.
 */
class EmfFontWidthTest
{
    @TempDir
    Path dir;

    @Test
    void narrowFontWidthCondensesText() throws Exception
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
            // Rows 0..47 hold the first line, drawn from y 4, and rows 52..99 the second, from y
            // 54, so the bands never share a row.
            int normal = extent( raster, 0, 48 );
            int narrow = extent( raster, 52, 100 );
            // Four W glyphs 40 units high span well over 60 pixels at the font's own width.
            assertTrue( normal > 60, "the text at the font's width" );
            // narrow > 0 also fails when the band has no ink at all, where extent returns -11.
            assertTrue( narrow > 0 && narrow * 2 < normal, "the condensed text: " + narrow + " of " + normal );
        }
    }

    /**
     * Scans every column and row of the band, keeping the last column with a dark, nearly opaque
     * pixel (blue under 100, alpha over 200).
     */
    private static int extent( BufferedImage image, int top, int bottom )
    {
        int right = -1;
        for ( int x = 0; x < image.getWidth(); x++ )
        {
            for ( int y = top; y < bottom; y++ )
            {
                if ( ( image.getRGB( x, y ) & 0xFF ) < 100 && ( image.getRGB( x, y ) >>> 24 ) > 200 )
                {
                    right = x;
                }
            }
        }
        // Subtracting the text's start x of 10 turns the rightmost inked column into a width; with
        // no ink, -1 becomes -11.
        return right - 10;
    }

    /**
     * EMR_HEADER (bounds 0,0-199,99), EMR_SETBKMODE (TRANSPARENT), and twice EMR_EXTCREATEFONTINDIRECTW (Arial,
     * height -40), EMR_SELECTOBJECT and EMR_EXTTEXTOUTW ("WWWW" at 10, 4 and at 10, 54), EMR_EOF (MS-EMF 2.3).
     */
    private static byte[] emf()
    {
        // Type, size and font index, then 368 bytes of font data: 380 bytes a record.
        int font = 8 + 4 + 368;
        // Type and size, 68 bytes to the string at offset 76, and 8 bytes of string; no advances
        // array follows.
        int text = 8 + 68 + 8;
        ByteBuffer buffer = ByteBuffer.allocate( 88 + 12 + 2 * ( font + 12 + text ) + 20 ).order( ByteOrder.LITTLE_ENDIAN );
        buffer.putInt( 1 ).putInt( 88 ).putInt( 0 ).putInt( 0 ).putInt( 199 ).putInt( 99 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 5291 ).putInt( 2645 );
        // 9 records (header, background mode, two sets of font, select and text, end of file) and
        // 3 handles: slot 0 and the two fonts.
        buffer.putInt( 0x464D4520 ).putInt( 0x10000 ).putInt( buffer.capacity() ).putInt( 9 ).putShort( (short) 3 )
                .putShort( (short) 0 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 1920 ).putInt( 1080 ).putInt( 508 ).putInt( 286 );
        buffer.putInt( 18 ).putInt( 12 ).putInt( 1 );
        for ( int line = 0; line < 2; line++ )
        {
            // Font index line + 1; lfHeight -40 asks for a character height of 40 units; lfWidth
            // 0, then 4; escapement, orientation 0; weight 400; the two zero ints fill the eight
            // one-byte fields from italic to pitch and family.
            buffer.putInt( 82 ).putInt( font ).putInt( line + 1 ).putInt( -40 ).putInt( line * 4 ).putInt( 0 ).putInt( 0 )
                    .putInt( 400 ).putInt( 0 ).putInt( 0 );
            // The face name field is 64 bytes (32 UTF-16 units); "Arial" takes 10, and the rest
            // stays zero, ending the name.
            byte[] face = new byte[ 64 ];
            byte[] name = "Arial".getBytes( java.nio.charset.StandardCharsets.UTF_16LE );
            System.arraycopy( name, 0, face, 0, name.length );
            // The 92-byte LOGFONT is followed by zeros up to the 368 bytes the record size counts.
            buffer.put( face ).put( new byte[ 368 - 92 ] );
            buffer.putInt( 37 ).putInt( 12 ).putInt( line + 1 );
            buffer.putInt( 84 ).putInt( text ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 1 ).putFloat( 1 )
                    .putFloat( 1 );
            // Reference (10, 4 + 50 * line), 4 characters, string at offset 76, options 0, clip
            // rectangle zero and advances offset 0, so the glyph widths come from the font alone.
            buffer.putInt( 10 ).putInt( 4 + 50 * line ).putInt( 4 ).putInt( 76 ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 0 )
                    .putInt( 0 ).putInt( 0 );
            buffer.put( "WWWW".getBytes( java.nio.charset.StandardCharsets.UTF_16LE ) );
        }
        buffer.putInt( 14 ).putInt( 20 ).putInt( 0 ).putInt( 16 ).putInt( 20 );
        return buffer.array();
    }
}
