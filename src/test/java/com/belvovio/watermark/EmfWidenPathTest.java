/*
 * Embeds a hand-made EMF in a .docx, watermarks it through Document, saves and reloads, then
 * samples two pixels of the saved raster inside the widened stroke. The EMF sets no map mode, so
 * here units match the picture's pixels about one to one, and the 20-unit pen covers rows 40 to
 * 60.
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
 * An EMF picture that makes a path of a line from (20, 50) to (180, 50), widens it (EMR_WIDENPATH, MS-EMF 2.3.10)
 * with a geometric pen 20 units wide and fills it red (EMR_FILLPATH): the band from y 40 to 60 is red.
 */
class EmfWidenPathTest
{
    @TempDir
    Path dir;

    @Test
    void widenedPathFillsThePensOutline() throws Exception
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
            // (100, 50) is on the original line, and (100, 43) is 7 pixels off it but inside the
            // 10-pixel half width; it is red only if the path was widened before the fill.
            assertEquals( 0xFFFF0000, raster.getRGB( 100, 50 ) );
            assertEquals( 0xFFFF0000, raster.getRGB( 100, 43 ) );
        }
    }

    /**
     * EMR_HEADER (bounds 0,0-199,99), EMR_EXTCREATEPEN (geometric, flat ends, width 20), EMR_SELECTOBJECT,
     * EMR_CREATEBRUSHINDIRECT (red), EMR_SELECTOBJECT, EMR_BEGINPATH, EMR_MOVETOEX, EMR_LINETO, EMR_ENDPATH,
     * EMR_WIDENPATH, EMR_FILLPATH, EMR_EOF (MS-EMF 2.3).
     */
    private static byte[] emf()
    {
        ByteBuffer buffer = ByteBuffer.allocate( 88 + 52 + 12 + 24 + 12 + 8 + 16 + 16 + 8 + 8 + 24 + 20 ).order( ByteOrder.LITTLE_ENDIAN );
        buffer.putInt( 1 ).putInt( 88 ).putInt( 0 ).putInt( 0 ).putInt( 199 ).putInt( 99 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 5291 ).putInt( 2645 );
        buffer.putInt( 0x464D4520 ).putInt( 0x10000 ).putInt( buffer.capacity() ).putInt( 12 ).putShort( (short) 3 )
                .putShort( (short) 0 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 1920 ).putInt( 1080 ).putInt( 508 ).putInt( 286 );
        // Pen handle 1 has no bitmap; style 0x10200 is geometric with flat ends and width 20,
        // followed by a solid black brush and no style entries.
        buffer.putInt( 95 ).putInt( 52 ).putInt( 1 ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 0x10200 ).putInt( 20 )
                .putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 0 );
        buffer.putInt( 37 ).putInt( 12 ).putInt( 1 );
        // This is a red solid brush in handle 2, since COLORREF is ordered 0x00BBGGRR.
        buffer.putInt( 39 ).putInt( 24 ).putInt( 2 ).putInt( 0 ).putInt( 0x000000FF ).putInt( 0 );
        buffer.putInt( 37 ).putInt( 12 ).putInt( 2 );
        // Between EMR_BEGINPATH and EMR_ENDPATH, the move and the line only record geometry.
        buffer.putInt( 59 ).putInt( 8 );
        buffer.putInt( 27 ).putInt( 16 ).putInt( 20 ).putInt( 50 );
        buffer.putInt( 54 ).putInt( 16 ).putInt( 180 ).putInt( 50 );
        buffer.putInt( 60 ).putInt( 8 );
        // This replaces the path with the outline the selected pen would stroke: a band from x 20
        // to 180 with flat ends.
        buffer.putInt( 66 ).putInt( 8 );
        // The fill's bounds are left zero.
        buffer.putInt( 62 ).putInt( 24 ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 0 );
        buffer.putInt( 14 ).putInt( 20 ).putInt( 0 ).putInt( 16 ).putInt( 20 );
        return buffer.array();
    }
}
