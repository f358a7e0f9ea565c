/*
 * Verifies that a picture drawn only with EMF+ records is rendered. The EMF has no EMF drawing
 * records: two EMR_COMMENT records carry the EMF+ header with an EmfPlusFillRects, and then
 * EmfPlusEndOfFile. The picture is embedded in a DOCX, watermarked through Document, and the saved
 * raster is sampled inside the rectangle.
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
 * An EMF+ only picture (MS-EMFPLUS: an EMF+ header without the dual flag, then EmfPlusFillRects
 * of a blue rectangle from (10, 10), 180 by 80; no EMF drawing records): once watermarked, the
 * raster saved in its place shows the rectangle.
 */
class EmfPlusOnlyPictureTest
{
    @TempDir
    Path dir;

    @Test
    void plusRecordsAreDrawn() throws Exception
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
            // (20, 80) lies within 10..190 by 10..90. EMF+ colours are ARGB like getRGB, so the
            // 0xFF0000FF written below comes back as opaque blue.
            assertEquals( 0xFF0000FF, raster.getRGB( 20, 80 ) );
        }
    }

    /**
     * EMR_HEADER (bounds 0,0-199,99), EMR_COMMENT of the EMF+ header (flags 0) and
     * EmfPlusFillRects (a colour), EMR_COMMENT of EmfPlusEndOfFile, EMR_EOF.
     */
    private static byte[] emf()
    {
        // 216 bytes: header 88, the first comment's 16-byte prefix with a 28-byte EMF+ header and
        // a 36-byte fill, the second comment's 16 bytes with a 12-byte end record, and EMR_EOF 20.
        ByteBuffer buffer = ByteBuffer.allocate( 88 + 16 + 28 + 36 + 16 + 12 + 20 ).order( ByteOrder.LITTLE_ENDIAN );
        buffer.putInt( 1 ).putInt( 88 ).putInt( 0 ).putInt( 0 ).putInt( 199 ).putInt( 99 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 5291 ).putInt( 2645 );
        buffer.putInt( 0x464D4520 ).putInt( 0x10000 ).putInt( buffer.capacity() ).putInt( 4 ).putShort( (short) 1 )
                .putShort( (short) 0 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 1920 ).putInt( 1080 ).putInt( 508 ).putInt( 286 );
        // EMR_COMMENT has type 70 and size 80, with 68 data bytes counting the 4-byte EMF+
        // identifier and both EMF+ records.
        buffer.putInt( 70 ).putInt( 16 + 28 + 36 ).putInt( 4 + 28 + 36 ).putInt( 0x2B464D45 );
        // EmfPlusHeader uses type 0x4001 with flags 0, so the dual bit is clear. Its size is 28,
        // of which 16 are data: version, flags, and 96 DPI on each axis.
        buffer.putShort( (short) 0x4001 ).putShort( (short) 0 ).putInt( 28 ).putInt( 16 ).putInt( 0xDBC01002 ).putInt( 1 )
                .putInt( 96 ).putInt( 96 );
        // Flags 0x8000 make the brush field a colour rather than an object id. The compressed bit
        // is clear, so the single rectangle is four floats: x, y, width and height.
        buffer.putShort( (short) 0x400A ).putShort( (short) 0x8000 ).putInt( 36 ).putInt( 24 ).putInt( 0xFF0000FF ).putInt( 1 )
                .putFloat( 10 ).putFloat( 10 ).putFloat( 180 ).putFloat( 80 );
        buffer.putInt( 70 ).putInt( 16 + 12 ).putInt( 4 + 12 ).putInt( 0x2B464D45 );
        // EmfPlusEndOfFile is 12 bytes with no data.
        buffer.putShort( (short) 0x4002 ).putShort( (short) 0 ).putInt( 12 ).putInt( 0 );
        buffer.putInt( 14 ).putInt( 20 ).putInt( 0 ).putInt( 16 ).putInt( 20 );
        return buffer.array();
    }
}
