/*
 * Builds an EMF that fills the whole picture yellow and then inverts a 60 x 60 square with
 * EMR_INVERTRGN. The EMF is embedded in a POI-made Word document, and its first image is
 * watermarked through the Document API and saved. The reloaded picture is decoded with ImageIO,
 * and two pixels are compared to exact colours: one inside the square and one outside it.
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
 * An EMF picture filled yellow that inverts the region (20, 20)-(80, 80) with EMR_INVERTRGN (MS-EMF 2.3.5.12): the
 * region's pixels take their inverse, blue, and the rest stays yellow.
 */
class EmfInvertRegionTest
{
    @TempDir
    Path dir;

    @Test
    void regionColoursAreInverted() throws Exception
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
            // Yellow is 0xFFFF00, and flipping every colour bit gives 0x0000FF. Alpha is expected
            // to stay opaque.
            assertEquals( 0xFF0000FF, raster.getRGB( 50, 50 ) );
            // (150, 50) lies outside the region, so it keeps the fill colour.
            assertEquals( 0xFFFFFF00, raster.getRGB( 150, 50 ) );
        }
    }

    /**
     * EMR_HEADER (bounds 0,0-199,99), EMR_CREATEBRUSHINDIRECT (yellow), EMR_SELECTOBJECT, EMR_SELECTOBJECT (NULL_PEN),
     * EMR_RECTANGLE, EMR_INVERTRGN (a region of one rectangle, RegionData of MS-EMF 2.2.24), EMR_EOF (MS-EMF 2.3).
     */
    private static byte[] emf()
    {
        // The EMR_INVERTRGN size is 76 bytes: type and size (8), region bounds (16), RegionData
        // size (4), the RegionData header (32) and its single rectangle (16).
        int invert = 8 + 16 + 4 + 32 + 16;
        ByteBuffer buffer = ByteBuffer.allocate( 88 + 24 + 12 + 12 + 24 + invert + 20 ).order( ByteOrder.LITTLE_ENDIAN );
        buffer.putInt( 1 ).putInt( 88 ).putInt( 0 ).putInt( 0 ).putInt( 199 ).putInt( 99 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 5291 ).putInt( 2645 );
        // Seven records and 2 handles: the one brush plus the reserved index 0.
        buffer.putInt( 0x464D4520 ).putInt( 0x10000 ).putInt( buffer.capacity() ).putInt( 7 ).putShort( (short) 2 )
                .putShort( (short) 0 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 1920 ).putInt( 1080 ).putInt( 508 ).putInt( 286 );
        // COLORREF is laid out as 0x00BBGGRR, so 0x0000FFFF is red plus green, which is yellow.
        buffer.putInt( 39 ).putInt( 24 ).putInt( 1 ).putInt( 0 ).putInt( 0x0000FFFF ).putInt( 0 );
        buffer.putInt( 37 ).putInt( 12 ).putInt( 1 );
        buffer.putInt( 37 ).putInt( 12 ).putInt( 0x80000008 );
        // No map mode is set, so logical units are pixels. The rectangle reaches one past 200 x
        // 100 on the right and bottom, the edges a GDI fill leaves out.
        buffer.putInt( 43 ).putInt( 24 ).putInt( 0 ).putInt( 0 ).putInt( 201 ).putInt( 101 );
        // The record's bounds come first, then 48 bytes of RegionData.
        buffer.putInt( 73 ).putInt( invert ).putInt( 20 ).putInt( 20 ).putInt( 80 ).putInt( 80 ).putInt( 48 );
        // The RegionData header holds size 32, type 1 (a list of rectangles), count 1, 16 bytes of
        // rectangles and the bounds. The one rectangle follows it.
        buffer.putInt( 32 ).putInt( 1 ).putInt( 1 ).putInt( 16 ).putInt( 20 ).putInt( 20 ).putInt( 80 ).putInt( 80 );
        buffer.putInt( 20 ).putInt( 20 ).putInt( 80 ).putInt( 80 );
        buffer.putInt( 14 ).putInt( 20 ).putInt( 0 ).putInt( 16 ).putInt( 20 );
        return buffer.array();
    }
}
