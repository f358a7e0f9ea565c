/*
 * Builds an EMF that sets the text colour to red and the background colour to blue, then fills a
 * rectangle with an 8 x 8 mono pattern brush. The EMF is embedded in a 100 x 100 pixel picture of
 * a POI-made Word document, watermarked and saved through the Document API. After reloading, the
 * decoded raster is sampled down one column to check that the pattern's two halves take those two
 * colours.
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
 * An EMF picture that fills (10, 10)-(90, 90) with a brush of EMR_CREATEMONOBRUSH after setting the text colour
 * to red and the background colour to blue: the pattern's 0 bits draw in the text colour, its 1 bits in the
 * background colour (MS-EMF 2.3.7.5), whatever colours the bitmap's own colour table holds.
 */
class EmfMonoBrushTest
{
    @TempDir
    Path dir;

    @Test
    void monoBrushTakesTextAndBackgroundColours() throws Exception
    {
        Path path = dir.resolve( "in.docx" );
        try ( OutputStream out = Files.newOutputStream( path ); XWPFDocument document = new XWPFDocument() )
        {
            // This picture is square: 100 x 100 pixels of 9525 EMU each.
            document.createParagraph().createRun().addPicture( new ByteArrayInputStream( emf() ), PictureType.EMF, "picture",
                    100 * 9525, 100 * 9525 );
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
            // y runs 17, 25, ..., 73. With the default brush origin at (0, 0), y mod 8 = 1 falls
            // in the pattern's top half and y + 4 mod 8 = 5 in its bottom half. Every sample stays
            // inside the rectangle.
            for ( int y = 17; y < 80; y += 8 )
            {
                assertEquals( 0xFFFF0000, raster.getRGB( 50, y ) );
                assertEquals( 0xFF0000FF, raster.getRGB( 50, y + 4 ) );
            }
        }
    }

    /**
     * EMR_HEADER (bounds 0,0-99,99), EMR_SETTEXTCOLOR (red), EMR_SETBKCOLOR (blue), EMR_CREATEMONOBRUSH (8 x 8, rows
     * of 0 bits and rows of 1 bits by four), EMR_SELECTOBJECT, EMR_RECTANGLE, EMR_EOF (MS-EMF 2.3).
     */
    private static byte[] emf()
    {
        // Record sizes in order: header 88, two colour records of 12, mono brush 112, select 12,
        // rectangle 24 and EOF 20.
        ByteBuffer buffer = ByteBuffer.allocate( 88 + 12 + 12 + 112 + 12 + 24 + 20 ).order( ByteOrder.LITTLE_ENDIAN );
        buffer.putInt( 1 ).putInt( 88 ).putInt( 0 ).putInt( 0 ).putInt( 99 ).putInt( 99 );
        // The frame of 2645 x 2645 hundredths of a millimetre is 100 x 100 px at 96 dpi.
        buffer.putInt( 0 ).putInt( 0 ).putInt( 2645 ).putInt( 2645 );
        buffer.putInt( 0x464D4520 ).putInt( 0x10000 ).putInt( buffer.capacity() ).putInt( 7 ).putShort( (short) 2 )
                .putShort( (short) 0 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 1920 ).putInt( 1080 ).putInt( 508 ).putInt( 286 );
        // In 0x00BBGGRR, 0x000000FF is red, the colour for the pattern's 0 bits.
        buffer.putInt( 24 ).putInt( 12 ).putInt( 0x000000FF );
        // 0x00FF0000 is blue, the colour for the pattern's 1 bits.
        buffer.putInt( 25 ).putInt( 12 ).putInt( 0x00FF0000 );
        // The brush is object 1 with usage 0. Its header sits at offset 32 (48 bytes) and its bits
        // at offset 80 (32 bytes), right after the record's 32-byte fixed part.
        buffer.putInt( 93 ).putInt( 112 ).putInt( 1 ).putInt( 0 ).putInt( 32 ).putInt( 48 ).putInt( 80 ).putInt( 32 );
        // The header describes an 8 x 8, 1-bit, uncompressed bitmap of 32 bytes with 2 table
        // colours.
        buffer.putInt( 40 ).putInt( 8 ).putInt( 8 ).putShort( (short) 1 ).putShort( (short) 1 ).putInt( 0 ).putInt( 32 )
                .putInt( 0 ).putInt( 0 ).putInt( 2 ).putInt( 0 );
        // The colour table is black then white. If it were used, the fill would be black and
        // white, which the expected red and blue reject.
        buffer.putInt( 0x00000000 ).putInt( 0x00FFFFFF );
        for ( int row = 0; row < 8; row++ )
        {
            // Each row is one byte of bits padded to four, and putInt little-endian puts 0xFF in
            // the row's first byte. Positive height makes the DIB bottom-up. Rows 0-3 (all 1 bits)
            // are the pattern's bottom and rows 4-7 (all 0 bits) its top, so y = 17 is red and y =
            // 21 is blue.
            buffer.putInt( row < 4 ? 0xFF : 0x00 );
        }
        buffer.putInt( 37 ).putInt( 12 ).putInt( 1 );
        buffer.putInt( 43 ).putInt( 24 ).putInt( 10 ).putInt( 10 ).putInt( 90 ).putInt( 90 );
        buffer.putInt( 14 ).putInt( 20 ).putInt( 0 ).putInt( 16 ).putInt( 20 );
        return buffer.array();
    }
}
