/*
 * Verifies that EMR_SCALEVIEWPORTEXTEX and EMR_SCALEWINDOWEXTEX change the mapping in the order
 * given. The EMF sets MM_ANISOTROPIC extents that halve every coordinate, then scales them back so
 * that logical and device units match, and outlines a rectangle. After the DOCX round trip with a
 * watermark, two points on the outline must be blue.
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
 * An EMF picture in MM_ANISOTROPIC with a window of 200 x 100 and a viewport of 100 x 50, which
 * EMR_SCALEVIEWPORTEXTEX doubles and EMR_SCALEWINDOWEXTEX halves and doubles back, then a rectangle
 * from (10, 10) to (191, 91) outlined in blue: the raster saved in its place shows the outline
 * where the scaled extents put it, at (10, 10)-(191, 91).
 */
class EmfScaleExtentTest
{
    @TempDir
    Path dir;

    @Test
    void extentsAreScaled() throws Exception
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
            // (10, 50) is on the left edge and (100, 10) on the top edge. Without the scale
            // records, a window of 200 over a viewport of 100 would put the outline at (5, 5)-(95,
            // 45), missing both points.
            assertEquals( 0xFF0000FF, raster.getRGB( 10, 50 ) );
            assertEquals( 0xFF0000FF, raster.getRGB( 100, 10 ) );
        }
    }

    /**
     * EMR_HEADER (bounds 0,0-199,99), EMR_SETMAPMODE, EMR_SETWINDOWEXTEX, EMR_SETVIEWPORTEXTEX,
     * EMR_SCALEVIEWPORTEXTEX (2/1, 2/1), EMR_SCALEWINDOWEXTEX (1/2, 1/2) and (2/1, 2/1),
     * EMR_CREATEPEN (blue), EMR_SELECTOBJECT, the null brush, EMR_RECTANGLE, EMR_EOF (MS-EMF 2.3).
     */
    private static byte[] emf()
    {
        // 300 bytes: the 88-byte header and eleven records sized as listed, ending with EMR_EOF at
        // 20.
        ByteBuffer buffer = ByteBuffer.allocate( 88 + 12 + 16 + 16 + 24 + 24 + 24 + 28 + 12 + 12 + 24 + 20 ).order( ByteOrder.LITTLE_ENDIAN );
        buffer.putInt( 1 ).putInt( 88 ).putInt( 0 ).putInt( 0 ).putInt( 199 ).putInt( 99 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 5291 ).putInt( 2645 );
        buffer.putInt( 0x464D4520 ).putInt( 0x10000 ).putInt( buffer.capacity() ).putInt( 12 ).putShort( (short) 2 )
                .putShort( (short) 0 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 1920 ).putInt( 1080 ).putInt( 508 ).putInt( 286 );
        // Map mode 8 is MM_ANISOTROPIC, which uses both extents.
        buffer.putInt( 17 ).putInt( 12 ).putInt( 8 );
        buffer.putInt( 9 ).putInt( 16 ).putInt( 200 ).putInt( 100 );
        // A viewport of 100 by 50 over a window of 200 by 100 halves every coordinate.
        buffer.putInt( 11 ).putInt( 16 ).putInt( 100 ).putInt( 50 );
        // The viewport's x and y are each multiplied by 2/1, giving 200 by 100.
        buffer.putInt( 31 ).putInt( 24 ).putInt( 2 ).putInt( 1 ).putInt( 2 ).putInt( 1 );
        // The window is multiplied by 1/2, giving 100 by 50, which for the moment doubles
        // coordinates.
        buffer.putInt( 32 ).putInt( 24 ).putInt( 1 ).putInt( 2 ).putInt( 1 ).putInt( 2 );
        // Multiplying by 2/1 returns the window to 200 by 100, so one logical unit is one pixel.
        // Skipping either window record would leave a factor of 2 one way or the other.
        buffer.putInt( 32 ).putInt( 24 ).putInt( 2 ).putInt( 1 ).putInt( 2 ).putInt( 1 );
        // EMR_CREATEPEN into handle 1 with style 0 (solid), width 1, and COLORREF 0x00FF0000,
        // which is blue.
        buffer.putInt( 38 ).putInt( 28 ).putInt( 1 ).putInt( 0 ).putInt( 1 ).putInt( 0 ).putInt( 0x00FF0000 );
        buffer.putInt( 37 ).putInt( 12 ).putInt( 1 );
        // The high bit marks a stock object; with no brush the rectangle is only outlined.
        buffer.putInt( 37 ).putInt( 12 ).putInt( 0x80000005 );
        buffer.putInt( 43 ).putInt( 24 ).putInt( 10 ).putInt( 10 ).putInt( 191 ).putInt( 91 );
        buffer.putInt( 14 ).putInt( 20 ).putInt( 0 ).putInt( 16 ).putInt( 20 );
        return buffer.array();
    }
}
