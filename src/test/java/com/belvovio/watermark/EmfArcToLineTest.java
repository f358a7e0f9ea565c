/*
 * Writes an EMF with POI into a new Word document, then watermarks and saves that picture through
 * the project's Document API. It reloads the saved document and decodes the picture with ImageIO.
 * The three passes share one temporary directory and must run in order, because each reads the
 * file the one before it wrote. Two pixels are then checked: one on the connecting segment and one
 * at the arc's end.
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
 * An EMF picture that moves to (10, 50) and draws EMR_ARCTO in the box (110, 10)-(190, 90) from
 * the radial through (190, 50) to the one through (150, 10), in blue: the raster saved in its place
 * holds the line from the current position to the arc's start (MS-EMF 2.3.5.3), as well as the arc.
 */
class EmfArcToLineTest
{
    /**
     * A new directory for each test keeps in.docx and out.docx separate from other runs.
     */
    @TempDir
    Path dir;

    @Test
    void arcToDrawsTheLineToItsStart() throws Exception
    {
        Path path = dir.resolve( "in.docx" );
        try ( OutputStream out = Files.newOutputStream( path ); XWPFDocument document = new XWPFDocument() )
        {
            // 200 * 9525 by 100 * 9525 EMU is 200 x 100 pixels, the size of the header's bounds,
            // so each logical unit is taken as one raster pixel.
            document.createParagraph().createRun().addPicture( new ByteArrayInputStream( emf() ), PictureType.EMF, "picture",
                    200 * 9525, 100 * 9525 );
            document.write( out );
        }
        Path saved = dir.resolve( "out.docx" );
        try ( Document document = Document.load( path.toString() ) )
        {
            // The watermark goes on the first picture found, and the save writes the document that
            // the third block reads.
            document.findImages().get_Item( 0 ).addWatermark( new TextWatermark( "W", new Font( "Arial", 8f, false, false, false, false ) ) );
            document.save( saved.toString() );
        }
        try ( Document document = Document.load( saved.toString() ) )
        {
            BufferedImage raster = ImageIO.read( new ByteArrayInputStream( document.findImages().get_Item( 0 ).getBytes() ) );
            assertNotNull( raster );
            // (60, 50) lies only on the connecting segment from the current position (10, 50) to
            // the arc's start (190, 50); the quarter arc never comes down to y 50 that far left.
            assertEquals( 0xFF0000FF, raster.getRGB( 60, 50 ) );
            // The end radial through (150, 10) meets the circle at that same point, so this pixel
            // lies on the arc itself.
            assertEquals( 0xFF0000FF, raster.getRGB( 150, 10 ) );
        }
    }

    /**
     * EMR_HEADER (bounds 0,0-199,99), EMR_CREATEPEN (blue), EMR_SELECTOBJECT, EMR_MOVETOEX,
     * EMR_ARCTO, EMR_EOF (MS-EMF 2.3).
     */
    private static byte[] emf()
    {
        // Sizes: header 88, pen 28, select 12, move 16, arc-to 40, end of file 20.
        ByteBuffer buffer = ByteBuffer.allocate( 88 + 28 + 12 + 16 + 40 + 20 ).order( ByteOrder.LITTLE_ENDIAN );
        buffer.putInt( 1 ).putInt( 88 ).putInt( 0 ).putInt( 0 ).putInt( 199 ).putInt( 99 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 5291 ).putInt( 2645 );
        // 6 records and 2 handles: slot 0 and the pen created below.
        buffer.putInt( 0x464D4520 ).putInt( 0x10000 ).putInt( buffer.capacity() ).putInt( 6 ).putShort( (short) 2 )
                .putShort( (short) 0 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 1920 ).putInt( 1080 ).putInt( 508 ).putInt( 286 );
        // Pen index 1, PS_SOLID, width 1, colour 0x00FF0000, blue in COLORREF byte order.
        buffer.putInt( 38 ).putInt( 28 ).putInt( 1 ).putInt( 0 ).putInt( 1 ).putInt( 0 ).putInt( 0x00FF0000 );
        buffer.putInt( 37 ).putInt( 12 ).putInt( 1 );
        buffer.putInt( 27 ).putInt( 16 ).putInt( 10 ).putInt( 50 );
        // Type 55, size 40, box (110, 10)-(190, 90) with centre (150, 50) and radii 40; the
        // radials through (190, 50) and (150, 10) cut the ellipse at those same points, the arc's
        // start and end.
        buffer.putInt( 55 ).putInt( 40 ).putInt( 110 ).putInt( 10 ).putInt( 190 ).putInt( 90 ).putInt( 190 ).putInt( 50 )
                .putInt( 150 ).putInt( 10 );
        // End of file: no palette entries, palette offset 16, and the record size 20 repeated as
        // its last field.
        buffer.putInt( 14 ).putInt( 20 ).putInt( 0 ).putInt( 16 ).putInt( 20 );
        return buffer.array();
    }
}
