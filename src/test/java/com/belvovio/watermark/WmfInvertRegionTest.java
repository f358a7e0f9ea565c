/*
 * Builds a placeable WMF in memory that paints the whole picture yellow and then inverts a square
 * region of it. The test embeds that WMF in a new .docx as a 200 x 100 pixel picture written with
 * POI, watermarks it through Document, and reads the saved image back as a raster to check two
 * colours. invert writes the records after start, which writes both headers and leaves the buffer
 * positioned where the records begin.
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
 * A WMF picture that fills (0, 0)-(200, 100) yellow, selects a white brush and inverts the region (20, 20)-(80, 80)
 * with META_INVERTREGION (MS-WMF 2.3.3.7): the region's pixels take their inverse, blue, whatever the brush.
 */
class WmfInvertRegionTest
{
    @TempDir
    Path dir;

    @Test
    void regionColoursAreInverted() throws Exception
    {
        BufferedImage raster = watermarked( invert() );
        // Inside the region the yellow fill inverts to blue. At 96 units an inch on a 200 x 100
        // pixel picture, one logical unit is one pixel, so (50, 50) lies in the 20 to 80 square.
        assertEquals( 0xFF0000FF, raster.getRGB( 50, 50 ) );
        // At (150, 50), outside the region, the yellow stays, so the white brush selected before
        // META_INVERTREGION plays no part.
        assertEquals( 0xFFFFFF00, raster.getRGB( 150, 50 ) );
    }

    private BufferedImage watermarked( byte[] wmf ) throws Exception
    {
        Path path = dir.resolve( "in.docx" );
        try ( OutputStream out = Files.newOutputStream( path ); XWPFDocument document = new XWPFDocument() )
        {
            // There are 914400 EMU an inch and 96 pixels an inch, so 9525 EMU make a pixel and the
            // picture is 200 x 100 pixels.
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
            // ImageIO.read returns null when no installed reader knows the bytes, so this asserts
            // that the watermarked picture was saved in a raster format.
            assertNotNull( raster );
            return raster;
        }
    }

    /** The placeable header (box 0,0-200,100 at 96 an inch) and META_HEADER, for the records' size in bytes. */
    private static ByteBuffer start( int records )
    {
        // The 22-byte placeable header, the 18-byte META_HEADER, the records, and 6 bytes for
        // META_EOF, which the records' size leaves out.
        ByteBuffer buffer = ByteBuffer.allocate( 22 + 18 + records + 6 ).order( ByteOrder.LITTLE_ENDIAN );
        buffer.putInt( 0x9AC6CDD7 ).putShort( (short) 0 ).putShort( (short) 0 ).putShort( (short) 0 )
                .putShort( (short) 200 ).putShort( (short) 100 ).putShort( (short) 96 ).putInt( 0 );
        // The checksum is the XOR of the ten 16-bit words before it: the key's two halves, the
        // zero handle, left and top, then 200, 100, 96 and the zero reserved words; the cast keeps
        // the low 16 bits.
        buffer.putShort( 20, (short) ( 0x9AC6CDD7 ^ ( 0x9AC6CDD7 >>> 16 ) ^ 200 ^ 100 ^ 96 ) );
        buffer.position( 22 );
        // Gives type 1, a 9-word header and version 0x300, then the file's size in words counted
        // after the placeable header. The largest-record field takes all the records' words, which
        // no single record exceeds.
        buffer.putShort( (short) 1 ).putShort( (short) 9 ).putShort( (short) 0x300 ).putInt( ( buffer.capacity() - 22 ) / 2 )
                .putShort( (short) 0 ).putInt( records / 2 ).putShort( (short) 0 );
        return buffer;
    }

    /**
     * META_CREATEBRUSHINDIRECT (yellow), META_SELECTOBJECT, META_CREATEPENINDIRECT (PS_NULL), META_SELECTOBJECT,
     * META_RECTANGLE, META_CREATEBRUSHINDIRECT (white), META_SELECTOBJECT, META_CREATEREGION (one scan, 20 to 80 by
     * 20 to 80), META_INVERTREGION, META_EOF.
     */
    private static byte[] invert()
    {
        // A 6-byte record header, a 22-byte Region header (chain, type 6, count, size, scan count,
        // max scan, bounds) and one 12-byte scan.
        int region = 6 + 22 + 12;
        // The byte size of each record in the order written below; start adds META_EOF.
        int size = 14 + 8 + 16 + 8 + 14 + 14 + 8 + region + 8;
        ByteBuffer buffer = start( size );
        buffer.putInt( 7 ).putShort( (short) 0x02FC ).putShort( (short) 0 ).putInt( 0x0000FFFF ).putShort( (short) 0 );
        buffer.putInt( 4 ).putShort( (short) 0x012D ).putShort( (short) 0 );
        buffer.putInt( 8 ).putShort( (short) 0x02FA ).putShort( (short) 5 ).putShort( (short) 0 ).putShort( (short) 0 ).putInt( 0 );
        buffer.putInt( 4 ).putShort( (short) 0x012D ).putShort( (short) 1 );
        // The null pen draws no outline, and GDI leaves a filled rectangle's right and bottom
        // edges out, so 201 by 101 fills all 200 x 100 pixels.
        buffer.putInt( 7 ).putShort( (short) 0x041B ).putShort( (short) 101 ).putShort( (short) 201 ).putShort( (short) 0 )
                .putShort( (short) 0 );
        buffer.putInt( 7 ).putShort( (short) 0x02FC ).putShort( (short) 0 ).putInt( 0x00FFFFFF ).putShort( (short) 0 );
        buffer.putInt( 4 ).putShort( (short) 0x012D ).putShort( (short) 2 );
        // The region-size field, 34, counts the 22-byte header plus the one scan.
        buffer.putInt( region / 2 ).putShort( (short) 0x06FF ).putShort( (short) 0 ).putShort( (short) 6 ).putInt( 0 )
                .putShort( (short) ( 22 + 12 ) ).putShort( (short) 1 ).putShort( (short) 2 ).putShort( (short) 20 ).putShort( (short) 20 )
                .putShort( (short) 80 ).putShort( (short) 80 );
        // One scan from y 20 to 80 holding a single left-right pair, 20 to 80; each count, 2, is
        // the number of coordinates.
        buffer.putShort( (short) 2 ).putShort( (short) 20 ).putShort( (short) 80 ).putShort( (short) 20 ).putShort( (short) 80 )
                .putShort( (short) 2 );
        // Objects take indexes in creation order because none is deleted: 0 is the yellow brush, 1
        // the pen, 2 the white brush and 3 the region named here.
        buffer.putInt( 4 ).putShort( (short) 0x012A ).putShort( (short) 3 );
        buffer.putInt( 3 ).putShort( (short) 0 );
        return buffer.array();
    }
}
