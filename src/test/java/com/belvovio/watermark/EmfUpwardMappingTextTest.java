/*
 * Embeds a hand-made EMF in a .docx, watermarks it through Document, saves and reloads, then
 * counts dark opaque pixels in bands of the saved raster. dark() tallies them per rectangle. The
 * assertions require nothing dark above row 9 and more than 50 dark pixels below each reference
 * point, with one band for each graphics mode.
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
 * An EMF picture in MM_LOMETRIC, where y grows upwards, that writes "Text" top-aligned at (30, -30) and at
 * (280, -30), in the compatible and in the advanced graphics mode of EMR_EXTTEXTOUTW: the mapping mode flips
 * no text, so both lines stand upright below their reference points (about 11 pixels down).
 */
class EmfUpwardMappingTextTest
{
    @TempDir
    Path dir;

    @Test
    void textStaysUpright() throws Exception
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
            // Rows 0 to 8 across x 10 to 199 must stay clear, since text flipped about its
            // reference line would reach up here.
            assertEquals( 0, dark( raster, 10, 200, 0, 9 ), "above the reference points" );
            // The reference points map to x of about 11 and 106 pixels, so x below 100 holds the
            // first line and x from 100 holds the second.
            assertTrue( dark( raster, 0, 100, 12, 50 ) > 50, "the compatible mode's text" );
            assertTrue( dark( raster, 100, 200, 12, 50 ) > 50, "the advanced mode's text" );
        }
    }

    private static int dark( BufferedImage image, int left, int right, int top, int bottom )
    {
        int count = 0;
        for ( int x = left; x < right; x++ )
        {
            for ( int y = top; y < bottom; y++ )
            {
                // A pixel is dark when its blue channel is below 100 and its alpha is above 200.
                count += ( image.getRGB( x, y ) & 0xFF ) < 100 && ( image.getRGB( x, y ) >>> 24 ) > 200 ? 1 : 0;
            }
        }
        return count;
    }

    /**
     * EMR_HEADER (bounds 0,0-199,99), EMR_SETMAPMODE (MM_LOMETRIC), EMR_SETBKMODE (TRANSPARENT),
     * EMR_EXTCREATEFONTINDIRECTW (Arial, height -100), EMR_SELECTOBJECT and twice EMR_EXTTEXTOUTW ("Text", spacing
     * 50 each; graphics modes 1 and 2), EMR_EOF (MS-EMF 2.3).
     */
    private static byte[] emf()
    {
        // The record is an 8-byte type and size, a 4-byte handle index and 368 bytes of font data;
        // only the first 92 bytes of that data are set explicitly.
        int font = 8 + 4 + 368;
        // The record is an 8-byte type and size, the 68 bytes up to the string, "Text" in 8 bytes
        // and four 4-byte advances.
        int text = 8 + 68 + 8 + 16;
        ByteBuffer buffer = ByteBuffer.allocate( 88 + 12 + 12 + font + 12 + 2 * text + 20 ).order( ByteOrder.LITTLE_ENDIAN );
        buffer.putInt( 1 ).putInt( 88 ).putInt( 0 ).putInt( 0 ).putInt( 199 ).putInt( 99 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 5291 ).putInt( 2645 );
        buffer.putInt( 0x464D4520 ).putInt( 0x10000 ).putInt( buffer.capacity() ).putInt( 8 ).putShort( (short) 2 )
                .putShort( (short) 0 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 1920 ).putInt( 1080 ).putInt( 508 ).putInt( 286 );
        buffer.putInt( 17 ).putInt( 12 ).putInt( 2 );
        buffer.putInt( 18 ).putInt( 12 ).putInt( 1 );
        // Handle 1: a height of -100 asks for a character height of 100 units (10 mm, about 38
        // pixels), the weight is 400, and the two zero ints cover the eight one-byte fields.
        buffer.putInt( 82 ).putInt( font ).putInt( 1 ).putInt( -100 ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 400 ).putInt( 0 )
                .putInt( 0 );
        // The face name fills 32 UTF-16 units and is zero after "Arial".
        byte[] face = new byte[ 64 ];
        byte[] name = "Arial".getBytes( java.nio.charset.StandardCharsets.UTF_16LE );
        System.arraycopy( name, 0, face, 0, name.length );
        buffer.put( face ).put( new byte[ 368 - 92 ] );
        buffer.putInt( 37 ).putInt( 12 ).putInt( 1 );
        // The two records differ only in graphics mode (1, then 2) and in reference x (30, then
        // 280).
        for ( int mode = 1; mode <= 2; mode++ )
        {
            buffer.putInt( 84 ).putInt( text ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( mode ).putFloat( 0 )
                    .putFloat( 0 );
            // 4 characters with the string at offset 76, no options and an empty rectangle, then
            // advances at 84, which is 76 plus the 8 string bytes.
            buffer.putInt( mode == 1 ? 30 : 280 ).putInt( -30 ).putInt( 4 ).putInt( 76 ).putInt( 0 ).putInt( 0 ).putInt( 0 )
                    .putInt( 0 ).putInt( 0 ).putInt( 84 );
            buffer.put( "Text".getBytes( java.nio.charset.StandardCharsets.UTF_16LE ) );
            // Each advance is 50 units, about 19 pixels.
            buffer.putInt( 50 ).putInt( 50 ).putInt( 50 ).putInt( 50 );
        }
        buffer.putInt( 14 ).putInt( 20 ).putInt( 0 ).putInt( 16 ).putInt( 20 );
        return buffer.array();
    }
}
