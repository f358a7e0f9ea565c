/*
 * Builds an EMF that fills the picture red and draws a black dashed line across it without setting
 * the background mode or colour. The EMF is embedded in a POI-made Word document, and its first
 * image is watermarked and saved through the Document API. After reloading, the decoded raster is
 * scanned along the line to check that every gap shows the default white background instead of the
 * red underneath.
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
 * An EMF picture that fills (0, 0)-(200, 100) red and draws a dashed line over it without EMR_SETBKMODE: in
 * the OPAQUE background mode a device context starts with, the gaps of a pen that is not solid take the
 * background colour (white).
 */
class EmfOpaquePenGapsTest
{
    @TempDir
    Path dir;

    @Test
    void dashGapsTakeBackgroundColour() throws Exception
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
            // (150, 80) is far from the line at row 50, so it shows the red fill.
            assertEquals( 0xFFFF0000, raster.getRGB( 150, 80 ) );
            int black = 0;
            int white = 0;
            // Columns 20 to 179 lie inside the line's span of 10 to 190, clear of its ends.
            for ( int x = 20; x < 180; x++ )
            {
                // The scan reads row 49, and each pixel is counted as dash or gap only on an exact
                // match.
                black += raster.getRGB( x, 49 ) == 0xFF000000 ? 1 : 0;
                white += raster.getRGB( x, 49 ) == 0xFFFFFFFF ? 1 : 0;
            }
            assertTrue( black > 40, "the dashes" );
            assertTrue( white > 20, "the gaps" );
            // All 160 sampled pixels must be black or white. A red pixel would mean a gap let the
            // fill through, as in TRANSPARENT mode.
            assertEquals( 160, black + white );
        }
    }

    /**
     * EMR_HEADER (bounds 0,0-199,99), EMR_CREATEBRUSHINDIRECT (red), EMR_SELECTOBJECT, EMR_SELECTOBJECT (NULL_PEN),
     * EMR_RECTANGLE, EMR_CREATEPEN (PS_DASH, black), EMR_SELECTOBJECT, EMR_MOVETOEX, EMR_LINETO, EMR_EOF
     * (MS-EMF 2.3).
     */
    private static byte[] emf()
    {
        ByteBuffer buffer = ByteBuffer.allocate( 88 + 24 + 12 + 12 + 24 + 28 + 12 + 16 + 16 + 20 ).order( ByteOrder.LITTLE_ENDIAN );
        buffer.putInt( 1 ).putInt( 88 ).putInt( 0 ).putInt( 0 ).putInt( 199 ).putInt( 99 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 5291 ).putInt( 2645 );
        // Ten records and 3 handles: the brush, the pen and the reserved index 0.
        buffer.putInt( 0x464D4520 ).putInt( 0x10000 ).putInt( buffer.capacity() ).putInt( 10 ).putShort( (short) 3 )
                .putShort( (short) 0 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 1920 ).putInt( 1080 ).putInt( 508 ).putInt( 286 );
        // Brush object 1 is red (0x000000FF in 0x00BBGGRR).
        buffer.putInt( 39 ).putInt( 24 ).putInt( 1 ).putInt( 0 ).putInt( 0x000000FF ).putInt( 0 );
        buffer.putInt( 37 ).putInt( 12 ).putInt( 1 );
        buffer.putInt( 37 ).putInt( 12 ).putInt( 0x80000008 );
        // With the null pen selected, the fill covers the whole picture without an outline.
        buffer.putInt( 43 ).putInt( 24 ).putInt( 0 ).putInt( 0 ).putInt( 200 ).putInt( 100 );
        // The pen is object 2 with style 1 (PS_DASH), width point (1, 0) and colour 0, black. No
        // background record comes before it, so the gaps rely on the defaults, OPAQUE and white.
        buffer.putInt( 38 ).putInt( 28 ).putInt( 2 ).putInt( 1 ).putInt( 1 ).putInt( 0 ).putInt( 0 );
        buffer.putInt( 37 ).putInt( 12 ).putInt( 2 );
        // EMR_MOVETOEX sets the current position to (10, 50).
        buffer.putInt( 27 ).putInt( 16 ).putInt( 10 ).putInt( 50 );
        // EMR_LINETO draws from that position to (190, 50) with the dashed pen.
        buffer.putInt( 54 ).putInt( 16 ).putInt( 190 ).putInt( 50 );
        buffer.putInt( 14 ).putInt( 20 ).putInt( 0 ).putInt( 16 ).putInt( 20 );
        return buffer.array();
    }
}
