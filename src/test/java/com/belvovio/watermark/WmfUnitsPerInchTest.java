/*
 * Checks that a WMF whose placeable header counts 1440 units an inch is drawn at the picture's
 * pixel size. The test writes the bytes from wmf into a new .docx as a 200 x 100 pixel picture,
 * then loads it through Document, watermarks it, saves, reloads, and decodes the saved picture to
 * find the outline's edges.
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
 * A placeable WMF in twips (1440 units an inch, box 0,0-3000,1500: 200 x 100 pixels) with a
 * rectangle outlined in blue from (150, 150) to (2865, 1365): once watermarked, the raster saved in
 * its place shows the outline at (10, 10)-(191, 91), the records' units scaled to the picture.
 */
class WmfUnitsPerInchTest
{
    @TempDir
    Path dir;

    @Test
    void recordsInTwipsAreScaledToThePicture() throws Exception
    {
        Path path = dir.resolve( "in.docx" );
        try ( OutputStream out = Files.newOutputStream( path ); XWPFDocument document = new XWPFDocument() )
        {
            document.createParagraph().createRun().addPicture( new ByteArrayInputStream( wmf() ), PictureType.WMF, "picture",
                    200 * 9525, 100 * 9525 );
            document.write( out );
        }
        Path saved = dir.resolve( "out.docx" );
        try ( Document document = Document.load( path.toString() ) )
        {
            WatermarkableImageCollection images = document.findImages();
            // The header's box gives 3000 / 1440 x 96 = 200 pixels across, the width the image
            // reports before any watermark.
            assertEquals( 200, images.get_Item( 0 ).getWidth() );
            images.get_Item( 0 ).addWatermark( new TextWatermark( "W", new Font( "Arial", 8f, false, false, false, false ) ) );
            document.save( saved.toString() );
        }
        try ( Document document = Document.load( saved.toString() ) )
        {
            BufferedImage raster = ImageIO.read( new ByteArrayInputStream( document.findImages().get_Item( 0 ).getBytes() ) );
            assertNotNull( raster );
            // There are 1440 / 96 = 15 units a pixel, so the left edge at 150 falls on x 10, and y
            // 50 lies between the top at 10 and the bottom at 1365 / 15 = 91.
            assertEquals( 0xFF0000FF, raster.getRGB( 10, 50 ) );
            // The top edge at 150 falls on y 10, and x 100 lies between the left at 10 and the
            // right at 2865 / 15 = 191.
            assertEquals( 0xFF0000FF, raster.getRGB( 100, 10 ) );
        }
    }

    /**
     * The placeable header, META_HEADER, META_CREATEPENINDIRECT (blue), META_CREATEBRUSHINDIRECT
     * (null brush), two META_SELECTOBJECT, META_RECTANGLE, META_EOF (MS-WMF 2.3).
     */
    private static byte[] wmf()
    {
        // 22 placeable + 18 META_HEADER + 16 pen + 14 brush + 8 + 8 for the selects + 14 rectangle
        // + 6 META_EOF bytes.
        ByteBuffer buffer = ByteBuffer.allocate( 22 + 18 + 16 + 14 + 8 + 8 + 14 + 6 ).order( ByteOrder.LITTLE_ENDIAN );
        buffer.putInt( 0x9AC6CDD7 ).putShort( (short) 0 ).putShort( (short) 0 ).putShort( (short) 0 )
                .putShort( (short) 3000 ).putShort( (short) 1500 ).putShort( (short) 1440 ).putInt( 0 );
        // The checksum XORs the ten words before it, here with 3000, 1500 and 1440 from this box.
        buffer.putShort( 20, (short) ( 0x9AC6CDD7 ^ ( 0x9AC6CDD7 >>> 16 ) ^ 3000 ^ 1500 ^ 1440 ) );
        buffer.position( 22 );
        // The header declares two objects, and 8 words as the largest record, the pen's.
        buffer.putShort( (short) 1 ).putShort( (short) 9 ).putShort( (short) 0x300 ).putInt( ( buffer.capacity() - 22 ) / 2 )
                .putShort( (short) 2 ).putInt( 8 ).putShort( (short) 0 );
        // A solid pen (style 0) 15 units wide, which is one pixel after scaling; the COLORREF
        // 0x00FF0000 holds blue in its third byte.
        buffer.putInt( 8 ).putShort( (short) 0x02FA ).putShort( (short) 0 ).putShort( (short) 15 ).putShort( (short) 0 )
                .putInt( 0x00FF0000 );
        // Style 1 leaves the inside unfilled, so only the outline is painted.
        buffer.putInt( 7 ).putShort( (short) 0x02FC ).putShort( (short) 1 ).putInt( 0 ).putShort( (short) 0 );
        buffer.putInt( 4 ).putShort( (short) 0x012D ).putShort( (short) 0 );
        buffer.putInt( 4 ).putShort( (short) 0x012D ).putShort( (short) 1 );
        // The coordinates are written bottom, right, top, left.
        buffer.putInt( 7 ).putShort( (short) 0x041B ).putShort( (short) 1365 ).putShort( (short) 2865 ).putShort( (short) 150 )
                .putShort( (short) 150 );
        buffer.putInt( 3 ).putShort( (short) 0 );
        return buffer.array();
    }
}
