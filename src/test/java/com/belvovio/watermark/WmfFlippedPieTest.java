package com.belvovio.watermark;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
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
 * A WMF picture whose window grows upwards (META_SETWINDOWORG 0, 100 and META_SETWINDOWEXT 200, -100) draws a red
 * META_PIE in the circle about (50, 50) from the radial to its right to the radial above it. A WMF plays in the
 * compatible graphics mode, where GDI turns arcs in the device's space (counterclockwise by default), so the pie is
 * the quarter up and to the right on the page.
 */
class WmfFlippedPieTest
{
    @TempDir
    Path dir;

    @Test
    void pieTurnsCounterclockwiseOnThePage() throws Exception
    {
        BufferedImage raster = watermarked( pie() );
        assertEquals( 0xFFFF0000, raster.getRGB( 62, 38 ) );
        assertNotEquals( 0xFFFF0000, raster.getRGB( 38, 62 ) );
    }

    private BufferedImage watermarked( byte[] wmf ) throws Exception
    {
        Path path = dir.resolve( "in.docx" );
        try ( OutputStream out = Files.newOutputStream( path ); XWPFDocument document = new XWPFDocument() )
        {
            document.createParagraph().createRun().addPicture( new ByteArrayInputStream( wmf ), PictureType.WMF, "picture",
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
            return raster;
        }
    }

    /** The placeable header (box 0,0-200,100 at 96 an inch) and META_HEADER, for the records' size in bytes. */
    private static ByteBuffer start( int records )
    {
        ByteBuffer buffer = ByteBuffer.allocate( 22 + 18 + records + 6 ).order( ByteOrder.LITTLE_ENDIAN );
        buffer.putInt( 0x9AC6CDD7 ).putShort( (short) 0 ).putShort( (short) 0 ).putShort( (short) 0 )
                .putShort( (short) 200 ).putShort( (short) 100 ).putShort( (short) 96 ).putInt( 0 );
        buffer.putShort( 20, (short) ( 0x9AC6CDD7 ^ ( 0x9AC6CDD7 >>> 16 ) ^ 200 ^ 100 ^ 96 ) );
        buffer.position( 22 );
        buffer.putShort( (short) 1 ).putShort( (short) 9 ).putShort( (short) 0x300 ).putInt( ( buffer.capacity() - 22 ) / 2 )
                .putShort( (short) 0 ).putInt( records / 2 ).putShort( (short) 0 );
        return buffer;
    }

    /**
     * META_SETMAPMODE (MM_ANISOTROPIC), META_SETWINDOWORG, META_SETWINDOWEXT, META_CREATEBRUSHINDIRECT (red),
     * META_SELECTOBJECT, META_PIE (end radial, start radial, bottom, right, top, left), META_EOF.
     */
    private static byte[] pie()
    {
        int size = 8 + 10 + 10 + 14 + 8 + 22;
        ByteBuffer buffer = start( size );
        buffer.putInt( 4 ).putShort( (short) 0x0103 ).putShort( (short) 8 );
        buffer.putInt( 5 ).putShort( (short) 0x020B ).putShort( (short) 100 ).putShort( (short) 0 );
        buffer.putInt( 5 ).putShort( (short) 0x020C ).putShort( (short) -100 ).putShort( (short) 200 );
        buffer.putInt( 7 ).putShort( (short) 0x02FC ).putShort( (short) 0 ).putInt( 0x000000FF ).putShort( (short) 0 );
        buffer.putInt( 4 ).putShort( (short) 0x012D ).putShort( (short) 0 );
        buffer.putInt( 11 ).putShort( (short) 0x081A ).putShort( (short) 80 ).putShort( (short) 50 ).putShort( (short) 50 )
                .putShort( (short) 80 ).putShort( (short) 20 ).putShort( (short) 80 ).putShort( (short) 80 ).putShort( (short) 20 );
        buffer.putInt( 3 ).putShort( (short) 0 );
        return buffer.array();
    }
}
