/*
 * Builds an EMF that selects a Symbol font with SYMBOL_CHARSET and writes one character twice: a
 * single byte via EMR_EXTTEXTOUTA, then the matching Unicode code point via EMR_EXTTEXTOUTW, 100
 * units apart. The document goes through Document's watermark and save, and the picture is
 * reloaded as a raster. The ink of each half is then compared by pixel count and by the width and
 * height of its bounding box. The test runs only where no Symbol font is installed.
 */
package com.belvovio.watermark;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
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
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * An EMF picture in the Symbol font (SYMBOL_CHARSET) that writes the Symbol character 'p' (pi, 0x70) with
 * EMR_EXTTEXTOUTA at (10, 10) and the Unicode character U+03C0 with EMR_EXTTEXTOUTW at (110, 10): where no Symbol
 * font is installed, the Symbol character is drawn as the Unicode character it stands for, so both draw the same
 * glyph (rather than the first as a missing one).
 */
class EmfSymbolFontTextTest
{
    @TempDir
    Path dir;

    @Test
    void symbolCharactersDrawAsTheirUnicodeCharacters() throws Exception
    {
        // The behaviour under test applies only when no Symbol font exists. On machines that have
        // one, the test is skipped instead of failed.
        Assumptions.assumeFalse( java.util.Arrays.asList( java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment()
                .getAvailableFontFamilyNames( java.util.Locale.ROOT ) ).contains( "Symbol" ), "a Symbol font is installed" );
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
            // The two regions, 8..89 and 108..189, start 2 pixels left of the reference points 10
            // and 110, so each region holds one character.
            int[] symbol = ink( raster, 8 );
            int[] unicode = ink( raster, 108 );
            // More than 20 drawn pixels shows the character was drawn at all. The array comparison
            // then requires the same pixel count and the same bounding-box width and height for
            // both characters.
            assertTrue( symbol[ 0 ] > 20, "the character" );
            assertArrayEquals( unicode, symbol );
        }
    }

    /** The drawn pixels of a region 82 pixels wide from the left edge given, and their extent's width and height. */
    private static int[] ink( BufferedImage image, int left )
    {
        // MAX_VALUE and -1 are sentinels. If no pixel qualifies, maxX - minX is -1 -
        // Integer.MAX_VALUE, which wraps to Integer.MIN_VALUE, while the count stays 0.
        int count = 0;
        int minX = Integer.MAX_VALUE;
        int maxX = -1;
        int minY = Integer.MAX_VALUE;
        int maxY = -1;
        // Rows 0..59 cover a 40-unit-high character drawn from y = 10, with room left over.
        for ( int y = 0; y < 60; y++ )
        {
            for ( int x = left; x < left + 82; x++ )
            {
                // Any pixel more than about 40% opaque counts, whatever its colour, so antialiased
                // edges are included.
                if ( ( image.getRGB( x, y ) >>> 24 ) > 100 )
                {
                    count++;
                    minX = Math.min( minX, x );
                    maxX = Math.max( maxX, x );
                    minY = Math.min( minY, y );
                    maxY = Math.max( maxY, y );
                }
            }
        }
        // Width and height are max minus min, one less than the pixel span: a single pixel gives
        // 0, 0.
        return new int[] { count, maxX - minX, maxY - minY };
    }

    /**
     * EMR_HEADER (bounds 0,0-199,99), EMR_SETBKMODE (TRANSPARENT), EMR_EXTCREATEFONTINDIRECTW (Symbol, SYMBOL_CHARSET,
     * height -40), EMR_SELECTOBJECT, EMR_EXTTEXTOUTA ("p"), EMR_EXTTEXTOUTW (U+03C0), EMR_EOF (MS-EMF 2.3).
     */
    private static byte[] emf()
    {
        // 8 bytes of type and size, a 4-byte handle index, and 368 bytes of font structure: 380 in
        // all.
        int font = 8 + 4 + 368;
        // 8 bytes of type and size, 68 for bounds, graphics mode, scales and the text fields, 4
        // for one character padded to 4 bytes, and 4 for its single spacing value: 84.
        int text = 8 + 68 + 4 + 4;
        ByteBuffer buffer = ByteBuffer.allocate( 88 + 12 + font + 12 + 2 * text + 20 ).order( ByteOrder.LITTLE_ENDIAN );
        buffer.putInt( 1 ).putInt( 88 ).putInt( 0 ).putInt( 0 ).putInt( 199 ).putInt( 99 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 5291 ).putInt( 2645 );
        // Seven records. The two handles are the reserved index 0 and the font at index 1.
        buffer.putInt( 0x464D4520 ).putInt( 0x10000 ).putInt( buffer.capacity() ).putInt( 7 ).putShort( (short) 2 )
                .putShort( (short) 0 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 1920 ).putInt( 1080 ).putInt( 508 ).putInt( 286 );
        buffer.putInt( 18 ).putInt( 12 ).putInt( 1 );
        // Handle 1; height -40 asks for a character height of 40 logical units; width, escapement
        // and orientation 0; weight 400. The eight bytes are italic, underline, strikeout, charset
        // 2 (SYMBOL_CHARSET), then output precision, clip precision, quality and pitch-and-family.
        buffer.putInt( 82 ).putInt( font ).putInt( 1 ).putInt( -40 ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 400 )
                .put( new byte[] { 0, 0, 0, 2, 0, 0, 0, 0 } );
        // The face name field is 64 bytes, 32 UTF-16 units. "Symbol" fills 12 bytes and the zero
        // bytes after it end the name.
        byte[] face = new byte[ 64 ];
        byte[] name = "Symbol".getBytes( java.nio.charset.StandardCharsets.UTF_16LE );
        System.arraycopy( name, 0, face, 0, name.length );
        // 276 zero bytes pad the 92-byte LOGFONT out to the 368 that the record size counts.
        buffer.put( face ).put( new byte[ 368 - 92 ] );
        buffer.putInt( 37 ).putInt( 12 ).putInt( 1 );
        for ( int wide = 0; wide < 2; wide++ )
        {
            // The first pass writes type 83 (ANSI) and the second type 84 (wide). Both have zero
            // bounds, graphics mode 1 and zero scales.
            buffer.putInt( wide == 0 ? 83 : 84 ).putInt( text ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 1 )
                    .putFloat( 0 ).putFloat( 0 );
            // Reference point (10, 10), then (110, 10); one character; the string at offset 76,
            // right after the fixed fields; options 0; an empty rectangle; spacing at offset 80.
            buffer.putInt( 10 + 100 * wide ).putInt( 10 ).putInt( 1 ).putInt( 76 ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 0 )
                    .putInt( 0 ).putInt( 80 );
            if ( wide == 0 )
            {
                // One byte for the character and three zero bytes, so the spacing value starts at
                // offset 80.
                buffer.put( (byte) 0x70 ).put( new byte[ 3 ] );
            }
            else
            {
                // U+03C0 as one little-endian UTF-16 unit, plus two padding bytes to keep offset
                // 80.
                buffer.putShort( (short) 0x03C0 ).put( new byte[ 2 ] );
            }
            // An advance of 30 units for the single character; nothing is drawn after it.
            buffer.putInt( 30 );
        }
        buffer.putInt( 14 ).putInt( 20 ).putInt( 0 ).putInt( 16 ).putInt( 20 );
        return buffer.array();
    }
}
