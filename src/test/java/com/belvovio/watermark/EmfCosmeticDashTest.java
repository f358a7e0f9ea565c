/*
 * Writes an EMF into a new Word document with POI, watermarks and saves it through the Document
 * API, and decodes the saved picture with ImageIO. In the EMF, window and viewport extents scale
 * about 26.45 logical units to a pixel, and a zero-width dashed pen draws one horizontal line at
 * pixel row 50. The test scans rows 45..54 with ink, counts where runs of ink start, and requires
 * enough starts to rule out one solid stroke.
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
 * An EMF picture in MM_ANISOTROPIC whose window (5291 x 2645 units) is about 26 units to the viewport's pixel (200 x
 * 100) draws a line across it with a cosmetic PS_DASH pen: a cosmetic pen's dashes are of device pixels (18 on, 6
 * off), so the line shows about eight dashes, not one solid stroke.
 */
class EmfCosmeticDashTest
{
    @TempDir
    Path dir;

    @Test
    void dashesAreOfDevicePixels() throws Exception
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
            // Keeps the largest count over the ten rows, so a line drawn a row or two off y 50 is
            // still measured.
            int dashes = 0;
            for ( int y = 45; y < 55; y++ )
            {
                int starts = 0;
                boolean before = false;
                for ( int x = 0; x < raster.getWidth(); x++ )
                {
                    boolean ink = ink( raster, x, y );
                    // A dash starts where an inked pixel follows an uninked one (or column 0); a
                    // solid stroke gives one start per row, a dashed line one per dash.
                    starts += ink && !before ? 1 : 0;
                    before = ink;
                }
                dashes = Math.max( dashes, starts );
            }
            // The line spans about 180 pixels and one dash with its gap 24, so about 180 / 24 =
            // 7.5 periods; in logical units an 18-unit dash would be under a pixel, and the line
            // would read as one stroke.
            assertTrue( dashes >= 6, "dashes " + dashes );
        }
    }

    /**
     * Only alpha is tested, so any pixel more than about a quarter opaque counts as ink, whatever
     * its colour.
     */
    private static boolean ink( BufferedImage image, int x, int y )
    {
        return ( image.getRGB( x, y ) >>> 24 ) > 60;
    }

    /**
     * EMR_HEADER (bounds 0,0-199,99), EMR_SETMAPMODE (MM_ANISOTROPIC), EMR_SETWINDOWEXTEX, EMR_SETVIEWPORTEXTEX,
     * EMR_SETBKMODE (TRANSPARENT), EMR_CREATEPEN (PS_DASH, width 0, black), EMR_SELECTOBJECT, EMR_MOVETOEX, EMR_LINETO,
     * EMR_EOF (MS-EMF 2.3).
     */
    private static byte[] emf()
    {
        ByteBuffer buffer = ByteBuffer.allocate( 88 + 12 + 16 + 16 + 12 + 28 + 12 + 16 + 16 + 20 ).order( ByteOrder.LITTLE_ENDIAN );
        buffer.putInt( 1 ).putInt( 88 ).putInt( 0 ).putInt( 0 ).putInt( 199 ).putInt( 99 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 5291 ).putInt( 2645 );
        // 10 records, 2 handles: slot 0 and the pen.
        buffer.putInt( 0x464D4520 ).putInt( 0x10000 ).putInt( buffer.capacity() ).putInt( 10 ).putShort( (short) 2 )
                .putShort( (short) 0 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 1920 ).putInt( 1080 ).putInt( 508 ).putInt( 286 );
        // Map mode 8 (MM_ANISOTROPIC) takes its scale from the window and viewport extents that
        // follow, with x and y set independently.
        buffer.putInt( 17 ).putInt( 12 ).putInt( 8 );
        buffer.putInt( 9 ).putInt( 16 ).putInt( 5291 ).putInt( 2645 );
        // Window 5291 x 2645 to viewport 200 x 100: 5291 / 200 ≈ 26.455 units a pixel across and
        // 2645 / 100 = 26.45 down.
        buffer.putInt( 11 ).putInt( 16 ).putInt( 200 ).putInt( 100 );
        buffer.putInt( 18 ).putInt( 12 ).putInt( 1 );
        // Pen index 1, style 1 (PS_DASH), width 0, which makes it cosmetic, colour 0 black.
        buffer.putInt( 38 ).putInt( 28 ).putInt( 1 ).putInt( 1 ).putInt( 0 ).putInt( 0 ).putInt( 0 );
        buffer.putInt( 37 ).putInt( 12 ).putInt( 1 );
        // 265 / 26.455 ≈ 10 and 1323 / 26.45 ≈ 50, so the line starts near pixel (10, 50).
        buffer.putInt( 27 ).putInt( 16 ).putInt( 265 ).putInt( 1323 );
        // Type 54 (EMR_LINETO): 5026 / 26.455 ≈ 190, so the line ends near pixel (190, 50), 180
        // pixels long.
        buffer.putInt( 54 ).putInt( 16 ).putInt( 5026 ).putInt( 1323 );
        buffer.putInt( 14 ).putInt( 20 ).putInt( 0 ).putInt( 16 ).putInt( 20 );
        return buffer.array();
    }
}
