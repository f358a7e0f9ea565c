/*
 * Verifies that EMR_SETDIBITSTODEVICE copies an uncompressed 24-bit bitmap to its destination. A
 * 20 by 20 all-red DIB is built inside the record and the EMF is embedded in a DOCX, then
 * watermarked through Document. A pixel inside the copied square of the saved raster is sampled.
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
 * An EMF picture whose EMR_SETDIBITSTODEVICE (MS-EMF 2.3.1.5: no transform among its fields)
 * copies a red 20 x 20 bitmap to (30, 30): the raster saved in its place shows it.
 */
class EmfSetDibitsToDeviceTest
{
    @TempDir
    Path dir;

    @Test
    void bitmapIsCopied() throws Exception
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
            // (35, 35) lies inside (30, 30)-(50, 50), where the 20 by 20 bitmap lands without
            // scaling.
            assertEquals( 0xFFFF0000, raster.getRGB( 35, 35 ) );
        }
    }

    /**
     * EMR_HEADER (bounds 0,0-199,99), EMR_SETDIBITSTODEVICE of a 24-bit DIB (all 20 scans),
     * EMR_EOF (MS-EMF 2.3).
     */
    private static byte[] emf()
    {
        // 1200 bytes: 20 rows of 20 pixels at 3 bytes each. That is 60 bytes a row, already a
        // multiple of 4, so rows need no padding.
        int bits = 20 * 60;
        int record = 76 + 40 + bits;
        ByteBuffer buffer = ByteBuffer.allocate( 88 + record + 20 ).order( ByteOrder.LITTLE_ENDIAN );
        buffer.putInt( 1 ).putInt( 88 ).putInt( 0 ).putInt( 0 ).putInt( 199 ).putInt( 99 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 5291 ).putInt( 2645 );
        buffer.putInt( 0x464D4520 ).putInt( 0x10000 ).putInt( buffer.capacity() ).putInt( 3 ).putShort( (short) 1 )
                .putShort( (short) 0 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 1920 ).putInt( 1080 ).putInt( 508 ).putInt( 286 );
        // Destination (30, 30), source (0, 0) of 20 by 20, and the header at 76 for 40 bytes. The
        // bits sit at 116 for 1200 bytes, with usage 0, start scan 0 and 20 scans, so every row is
        // supplied.
        buffer.putInt( 80 ).putInt( record ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 30 ).putInt( 30 ).putInt( 0 )
                .putInt( 0 ).putInt( 20 ).putInt( 20 ).putInt( 76 ).putInt( 40 ).putInt( 116 ).putInt( bits ).putInt( 0 ).putInt( 0 )
                .putInt( 20 );
        // Width 20, positive height 20 (bottom-up), 1 plane, 24 bits, compression 0 (BI_RGB) and
        // image size 0, which BI_RGB allows. Since every pixel is red, row order does not change
        // the result.
        buffer.putInt( 40 ).putInt( 20 ).putInt( 20 ).putShort( (short) 1 ).putShort( (short) 24 ).putInt( 0 ).putInt( 0 ).putInt( 0 )
                .putInt( 0 ).putInt( 0 ).putInt( 0 );
        for ( int i = 0; i < 20 * 20; i++ )
        {
            // 24-bit DIB pixels are stored blue, green, red, so 0, 0, 255 is red.
            buffer.put( (byte) 0 ).put( (byte) 0 ).put( (byte) 255 );
        }
        buffer.putInt( 14 ).putInt( 20 ).putInt( 0 ).putInt( 16 ).putInt( 20 );
        return buffer.array();
    }
}
