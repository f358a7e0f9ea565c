/*
 * Embeds a hand-made EMF in a .docx, watermarks it through Document, saves and reloads, then walks
 * the middle column of the saved raster from top to bottom. It records each change between pure
 * red, green and blue. Every change must follow red, green, blue going down. emf() builds the
 * picture, whose 24-pixel brush repeats about four times over the 100 rows.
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
 * An EMF picture in MM_LOMETRIC, where y grows upwards, that fills the picture with a DIB pattern brush
 * (EMR_CREATEDIBPATTERNBRUSHPT) of three bands, red, green and blue from its top row down: a pattern brush is a
 * pattern of the device, so going down the page red is followed by green, green by blue and blue by red.
 */
class EmfUpwardMappingPatternBrushTest
{
    @TempDir
    Path dir;

    @Test
    void patternKeepsItsOrientation() throws Exception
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
            int upright = 0;
            int mirrored = 0;
            int last = 0;
            for ( int y = 0; y < raster.getHeight(); y++ )
            {
                // Only the low 24 bits are compared, so alpha plays no part.
                int colour = raster.getRGB( raster.getWidth() / 2, y ) & 0xFFFFFF;
                // && binds tighter than ||, so a pixel is skipped when it is none of the three
                // pure colours or when it repeats the last one; blended pixels between bands are
                // passed over.
                if ( colour != 0xFF0000 && colour != 0x00FF00 && colour != 0x0000FF || colour == last )
                {
                    continue;
                }
                // last starts at 0, which is none of the three colours, so the first band only
                // seeds it.
                if ( last != 0 )
                {
                    // down holds when the pair follows the cycle red, green, blue, red; green
                    // followed by red, for instance, counts as mirrored.
                    boolean down = last == 0xFF0000 && colour == 0x00FF00 || last == 0x00FF00 && colour == 0x0000FF
                            || last == 0x0000FF && colour == 0xFF0000;
                    upright += down ? 1 : 0;
                    mirrored += down ? 0 : 1;
                }
                last = colour;
            }
            // Bands of 8 pixels over 100 rows give about 12 changes, so more than 8 upright ones
            // and no mirrored one are required.
            assertTrue( upright > 8 && mirrored == 0, "red, green, blue down the page " + upright + ", the reverse " + mirrored );
        }
    }

    /**
     * EMR_HEADER (bounds 0,0-199,99), EMR_SETMAPMODE (MM_LOMETRIC), EMR_CREATEDIBPATTERNBRUSHPT (24 x 24, 24 bits a
     * pixel, bottom-up), EMR_SELECTOBJECT, EMR_SELECTOBJECT (NULL_PEN), EMR_RECTANGLE, EMR_EOF (MS-EMF 2.3).
     */
    private static byte[] emf()
    {
        // 24 pixels of 3 bytes make 72-byte rows, already a multiple of 4, so 24 rows need 1728
        // bytes.
        int bits = 24 * 72;
        int brush = 32 + 40 + bits;
        ByteBuffer buffer = ByteBuffer.allocate( 88 + 12 + brush + 12 + 12 + 24 + 20 ).order( ByteOrder.LITTLE_ENDIAN );
        buffer.putInt( 1 ).putInt( 88 ).putInt( 0 ).putInt( 0 ).putInt( 199 ).putInt( 99 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 5291 ).putInt( 2645 );
        buffer.putInt( 0x464D4520 ).putInt( 0x10000 ).putInt( buffer.capacity() ).putInt( 7 ).putShort( (short) 2 )
                .putShort( (short) 0 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 1920 ).putInt( 1080 ).putInt( 508 ).putInt( 286 );
        buffer.putInt( 17 ).putInt( 12 ).putInt( 2 );
        // Brush handle 1 uses DIB_RGB_COLORS, with its 40-byte bitmap header at offset 32 and the
        // bits at offset 72.
        buffer.putInt( 94 ).putInt( brush ).putInt( 1 ).putInt( 0 ).putInt( 32 ).putInt( 40 ).putInt( 72 ).putInt( bits );
        // A positive height of 24 makes the DIB bottom-up, with 1 plane, 24 bits a pixel and no
        // compression.
        buffer.putInt( 40 ).putInt( 24 ).putInt( 24 ).putShort( (short) 1 ).putShort( (short) 24 ).putInt( 0 ).putInt( bits )
                .putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 0 );
        // A bottom-up DIB stores its last row first, so row counts from the top and the loop
        // starts at 23.
        for ( int row = 23; row >= 0; row-- )
        {
            for ( int x = 0; x < 24; x++ )
            {
                // Bytes go blue, green, red, so rows 16 to 23 are blue, 8 to 15 green and 0 to 7
                // red, which puts red at the top.
                buffer.put( row >= 16 ? (byte) 0xFF : 0 ).put( row >= 8 && row < 16 ? (byte) 0xFF : 0 ).put( row < 8 ? (byte) 0xFF : 0 );
            }
        }
        buffer.putInt( 37 ).putInt( 12 ).putInt( 1 );
        buffer.putInt( 37 ).putInt( 12 ).putInt( 0x80000008 );
        // The rectangle covers 60 x 30 mm, beyond the picture's roughly 53 x 26 mm, so every row
        // is filled.
        buffer.putInt( 43 ).putInt( 24 ).putInt( 0 ).putInt( 0 ).putInt( 600 ).putInt( -300 );
        buffer.putInt( 14 ).putInt( 20 ).putInt( 0 ).putInt( 16 ).putInt( 20 );
        return buffer.array();
    }
}
