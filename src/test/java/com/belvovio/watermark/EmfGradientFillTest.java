/*
 * Writes an EMF with POI into a new Word document, watermarks and saves it through the Document
 * API, and decodes the saved picture with ImageIO. The EMF has a single gradient fill with two
 * vertices and one rectangle. The test samples two pixels on row 50, one near each vertical edge
 * of the rectangle, and checks that each is opaque and has the expected dominant channel.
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
 * An EMF picture of one EMR_GRADIENTFILL rectangle (GRADIENT_FILL_RECT_H) from red at (10, 10) to
 * blue at (190, 90): the raster saved in its place is red at the left of the rectangle and blue at
 * its right (MS-EMF 2.3.5.12).
 */
class EmfGradientFillTest
{
    @TempDir
    Path dir;

    @Test
    void gradientRectangleIsFilled() throws Exception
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
            // x 15 is 5 pixels into the 180-pixel-wide rectangle, a fraction of 5 / 180 ≈ 0.03, so
            // red stays about 248 and blue about 7.
            int left = raster.getRGB( 15, 50 );
            // x 185 is at 175 / 180 ≈ 0.97 of the way across, so blue is about 248 and red about
            // 7.
            int right = raster.getRGB( 185, 50 );
            // (left >> 16) & 0xFF is the red channel and left & 0xFF the blue; the thresholds 200
            // and 60 allow for the blend at the sample points.
            assertTrue( ( left >>> 24 ) == 0xFF && ( ( left >> 16 ) & 0xFF ) > 200 && ( left & 0xFF ) < 60, "red at the left" );
            assertTrue( ( right >>> 24 ) == 0xFF && ( right & 0xFF ) > 200 && ( ( right >> 16 ) & 0xFF ) < 60, "blue at the right" );
        }
    }

    /**
     * EMR_HEADER (bounds 0,0-199,99), EMR_GRADIENTFILL (two vertices, one rectangle, mode 0),
     * EMR_EOF (MS-EMF 2.3).
     */
    private static byte[] emf()
    {
        // Record size 76: 8 for type and size, 16 bounds, 12 counts and mode, 2 vertices of 16
        // bytes, and one 8-byte rectangle.
        ByteBuffer buffer = ByteBuffer.allocate( 88 + 76 + 20 ).order( ByteOrder.LITTLE_ENDIAN );
        buffer.putInt( 1 ).putInt( 88 ).putInt( 0 ).putInt( 0 ).putInt( 199 ).putInt( 99 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 5291 ).putInt( 2645 );
        buffer.putInt( 0x464D4520 ).putInt( 0x10000 ).putInt( buffer.capacity() ).putInt( 3 ).putShort( (short) 1 )
                .putShort( (short) 0 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 1920 ).putInt( 1080 ).putInt( 508 ).putInt( 286 );
        // Bounds zero, 2 vertices, 1 rectangle, mode 0 (GRADIENT_FILL_RECT_H), which blends from
        // left to right.
        buffer.putInt( 118 ).putInt( 76 ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 2 ).putInt( 1 ).putInt( 0 );
        // Each vertex is x, y, then red, green, blue and alpha as 16-bit values, 0xFF00 being full
        // intensity: (10, 10) is pure red.
        buffer.putInt( 10 ).putInt( 10 ).putShort( (short) 0xFF00 ).putShort( (short) 0 ).putShort( (short) 0 ).putShort( (short) 0 );
        // The second vertex, (190, 90), is pure blue and sets the rectangle's right and bottom
        // edges.
        buffer.putInt( 190 ).putInt( 90 ).putShort( (short) 0 ).putShort( (short) 0 ).putShort( (short) 0xFF00 ).putShort( (short) 0 );
        // The rectangle's upper-left corner is vertex 0 and its lower-right vertex 1.
        buffer.putInt( 0 ).putInt( 1 );
        buffer.putInt( 14 ).putInt( 20 ).putInt( 0 ).putInt( 16 ).putInt( 20 );
        return buffer.array();
    }
}
