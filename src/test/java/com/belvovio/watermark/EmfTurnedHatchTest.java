/*
 * Builds an EMF that turns its world transform by 60 degrees, moves the origin to (100, 50), and
 * fills a square with a horizontal black hatch brush under transparent background mode and the
 * null pen. After Document watermarks and saves it, the test reloads the raster and, for every
 * inked pixel in an 80 x 80 area, counts inked right neighbours and inked lower neighbours.
 * Horizontal hatch lines on the page make right neighbours far more common.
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
 * An EMF picture whose world transform turns by 60 degrees (EMR_SETWORLDTRANSFORM) fills a rectangle with the hatch
 * HS_HORIZONTAL: a hatch is a pattern of the device (MS-WMF 2.1.1.12), so its lines stay horizontal on the page:
 * a drawn pixel's right neighbour is drawn far more often than the one below it.
 */
class EmfTurnedHatchTest
{
    @TempDir
    Path dir;

    @Test
    void hatchStaysOnTheDeviceAxes() throws Exception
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
            // across counts inked pixels whose right neighbour is also inked; down counts those
            // whose lower neighbour is.
            int across = 0;
            int down = 0;
            // The area x 60..139, y 10..89 lies within 40 pixels of the centre (100, 50) on each
            // axis. Its corners are about 57 pixels away, inside the 60-pixel inscribed circle of
            // the turned 120-unit square, so the whole area is covered by the fill.
            for ( int y = 10; y < 90; y++ )
            {
                for ( int x = 60; x < 140; x++ )
                {
                    if ( ink( raster, x, y ) )
                    {
                        across += ink( raster, x + 1, y ) ? 1 : 0;
                        down += ink( raster, x, y + 1 ) ? 1 : 0;
                    }
                }
            }
            // Horizontal lines give long runs along rows and few inked pixels directly below.
            // Lines turned by 60 degrees would be steep and would raise down above across.
            assertTrue( across > 3 * down, "along the rows " + across + ", down the columns " + down );
        }
    }

    private static boolean ink( BufferedImage image, int x, int y )
    {
        // Transparent background mode leaves the gaps between hatch lines unpainted, so opacity
        // alone marks the lines.
        return ( image.getRGB( x, y ) >>> 24 ) > 160;
    }

    /**
     * EMR_HEADER (bounds 0,0-199,99), EMR_SETWORLDTRANSFORM (a turn by 60 degrees about the origin, moved to 100,
     * 50), EMR_SETBKMODE (TRANSPARENT), EMR_CREATEBRUSHINDIRECT (HS_HORIZONTAL, black), EMR_SELECTOBJECT,
     * EMR_SELECTOBJECT (NULL_PEN), EMR_RECTANGLE (-60, -60, 60, 60), EMR_EOF (MS-EMF 2.3).
     */
    private static byte[] emf()
    {
        // The header, the 32-byte transform, background mode 12, brush 24, two selects of 12,
        // rectangle 24 and EOF 20.
        ByteBuffer buffer = ByteBuffer.allocate( 88 + 32 + 12 + 24 + 12 + 12 + 24 + 20 ).order( ByteOrder.LITTLE_ENDIAN );
        buffer.putInt( 1 ).putInt( 88 ).putInt( 0 ).putInt( 0 ).putInt( 199 ).putInt( 99 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 5291 ).putInt( 2645 );
        // Eight records. The two handles are the reserved index 0 and the brush at 1.
        buffer.putInt( 0x464D4520 ).putInt( 0x10000 ).putInt( buffer.capacity() ).putInt( 8 ).putShort( (short) 2 )
                .putShort( (short) 0 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 1920 ).putInt( 1080 ).putInt( 508 ).putInt( 286 );
        float cos = (float) Math.cos( Math.toRadians( 60 ) );
        float sin = (float) Math.sin( Math.toRadians( 60 ) );
        // An XFORM of eM11 cos, eM12 sin, eM21 -sin, eM22 cos, eDx 100, eDy 50 maps (x, y) to (x
        // cos - y sin + 100, x sin + y cos + 50). For example, (60, 0) goes to (130, about 102).
        buffer.putInt( 35 ).putInt( 32 ).putFloat( cos ).putFloat( sin ).putFloat( -sin ).putFloat( cos ).putFloat( 100 ).putFloat( 50 );
        buffer.putInt( 18 ).putInt( 12 ).putInt( 1 );
        // Brush handle 1: style 2 (BS_HATCHED), colour 0 (black), hatch 0 (HS_HORIZONTAL).
        buffer.putInt( 39 ).putInt( 24 ).putInt( 1 ).putInt( 2 ).putInt( 0 ).putInt( 0 );
        buffer.putInt( 37 ).putInt( 12 ).putInt( 1 );
        buffer.putInt( 37 ).putInt( 12 ).putInt( 0x80000008 );
        // The square is centred on the logical origin, which the transform places at (100, 50).
        buffer.putInt( 43 ).putInt( 24 ).putInt( -60 ).putInt( -60 ).putInt( 60 ).putInt( 60 );
        buffer.putInt( 14 ).putInt( 20 ).putInt( 0 ).putInt( 16 ).putInt( 20 );
        return buffer.array();
    }
}
