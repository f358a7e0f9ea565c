/*
 * Builds a small EMF in memory, embeds it in a new Word document with Apache POI, and runs it
 * through the watermarking Document API: load, watermark the first image, save. It then reloads
 * the output and decodes the picture with ImageIO. One pixel column is scanned for horizontal
 * hatch lines. Their spacing is checked against a cell of 8 device pixels rather than 8 logical
 * units.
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
 * 100) fills it with the hatch HS_HORIZONTAL: a hatch's cell is 8 pixels of the device (MS-WMF 2.1.1.12), so a
 * column crosses a line every 8 pixels.
 */
class EmfHatchCellTest
{
    @TempDir
    Path dir;

    @Test
    void hatchCellIsEightDevicePixels() throws Exception
    {
        Path path = dir.resolve( "in.docx" );
        // The picture is placed at 200 x 100 pixels, since 9525 EMU make one pixel at 96 dpi. That
        // size matches the EMF's bounds of 0,0-199,99.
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
            // ImageIO.read returns null when no reader knows the bytes, so this checks that the
            // watermarked picture came back as a decodable raster.
            assertNotNull( raster );
            int lines = 0;
            int last = -1;
            boolean before = false;
            // Only rising edges are counted, so a line two pixels thick counts once. `last` keeps
            // the row of the previous edge.
            for ( int y = 0; y < raster.getHeight(); y++ )
            {
                boolean ink = ink( raster, 100, y );
                if ( ink && !before )
                {
                    // Gaps of 7 to 9 rows allow one pixel of rounding. A cell of 8 logical units
                    // would put lines about 0.3 pixel apart (8 / 26.5), which would merge into a
                    // solid fill.
                    assertTrue( last < 0 || y - last >= 7 && y - last <= 9, "a line at " + y + " after one at " + last );
                    last = y;
                    lines++;
                }
                before = ink;
            }
            // An 8-pixel pitch gives about 12 lines over 100 rows, so ten leaves slack at the
            // edges.
            assertTrue( lines >= 10, "lines " + lines );
        }
    }

    private static boolean ink( BufferedImage image, int x, int y )
    {
        // Ink is judged by alpha alone. In TRANSPARENT background mode the rows between hatch
        // lines are expected to stay see-through.
        return ( image.getRGB( x, y ) >>> 24 ) > 60;
    }

    /**
     * EMR_HEADER (bounds 0,0-199,99), EMR_SETMAPMODE (MM_ANISOTROPIC), EMR_SETWINDOWEXTEX, EMR_SETVIEWPORTEXTEX,
     * EMR_SETBKMODE (TRANSPARENT), EMR_CREATEBRUSHINDIRECT (HS_HORIZONTAL, black), EMR_SELECTOBJECT,
     * EMR_SELECTOBJECT (NULL_PEN), EMR_RECTANGLE, EMR_EOF (MS-EMF 2.3).
     */
    private static byte[] emf()
    {
        ByteBuffer buffer = ByteBuffer.allocate( 88 + 12 + 16 + 16 + 12 + 24 + 12 + 12 + 24 + 20 ).order( ByteOrder.LITTLE_ENDIAN );
        // EMR_HEADER starts with type 1, size 88 and the bounds in device pixels. The frame
        // follows in 0.01 mm: 200 px at 96 dpi is 200 / 96 x 2540, about 5291, and 100 px is about
        // 2645.
        buffer.putInt( 1 ).putInt( 88 ).putInt( 0 ).putInt( 0 ).putInt( 199 ).putInt( 99 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 5291 ).putInt( 2645 );
        // The header's signature and version come next. Total bytes are taken from the buffer's
        // capacity, followed by 10 records and 2 handles (object 1 plus the reserved index 0). The
        // record count must match the records written below.
        buffer.putInt( 0x464D4520 ).putInt( 0x10000 ).putInt( buffer.capacity() ).putInt( 10 ).putShort( (short) 2 )
                .putShort( (short) 0 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 1920 ).putInt( 1080 ).putInt( 508 ).putInt( 286 );
        // Map mode 8 is MM_ANISOTROPIC, which scales x and y separately: 5291 / 200 and 2645 / 100
        // are both about 26.5 units a pixel.
        buffer.putInt( 17 ).putInt( 12 ).putInt( 8 );
        buffer.putInt( 9 ).putInt( 16 ).putInt( 5291 ).putInt( 2645 );
        buffer.putInt( 11 ).putInt( 16 ).putInt( 200 ).putInt( 100 );
        buffer.putInt( 18 ).putInt( 12 ).putInt( 1 );
        // This LogBrush is object 1: style 2 (hatched), colour 0 (black), hatch 0 (horizontal).
        buffer.putInt( 39 ).putInt( 24 ).putInt( 1 ).putInt( 2 ).putInt( 0 ).putInt( 0 );
        buffer.putInt( 37 ).putInt( 12 ).putInt( 1 );
        // Stock object 0x80000008 is NULL_PEN. Without it the default pen would outline the
        // rectangle and add ink at the column's top and bottom.
        buffer.putInt( 37 ).putInt( 12 ).putInt( 0x80000008 );
        // The rectangle runs past the 5291 x 2645 window, so the hatch covers the whole viewport.
        buffer.putInt( 43 ).putInt( 24 ).putInt( 0 ).putInt( 0 ).putInt( 5400 ).putInt( 2700 );
        // EMR_EOF holds no palette entries, a palette offset of 16 and a last size repeating the
        // record's 20 bytes.
        buffer.putInt( 14 ).putInt( 20 ).putInt( 0 ).putInt( 16 ).putInt( 20 );
        return buffer.array();
    }
}
