/*
 * Builds an EMF that fills the picture blue and then applies EMR_MASKBLT with a 24-bit red bitmap
 * and a 1-bit mask. The mask sets the bitmap's left 20 columns. The EMF is embedded in a POI-made
 * Word document, watermarked through the Document API, saved and reloaded. The decoded raster is
 * sampled once where the mask is set and once where it is clear.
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
 * An EMF picture of a blue rectangle under EMR_MASKBLT of a red 40 x 40 bitmap at (10, 10) through
 * a mask whose left half is set, with SRCCOPY where the mask is set and the destination kept where
 * it is not: the raster saved in its place is red at the left of the bitmap and blue at its right
 * (MS-EMF 2.3.1.3).
 */
class EmfMaskBltTest
{
    @TempDir
    Path dir;

    @Test
    void maskKeepsTheDestination() throws Exception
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
            // (15, 30) falls in bitmap column 5, among the set mask bits. (42, 30) falls in column
            // 32, where the mask is clear.
            int red = raster.getRGB( 15, 30 );
            int blue = raster.getRGB( 42, 30 );
            // The colour test uses ranges instead of exact values, so blended or smoothed output
            // still passes.
            assertTrue( ( ( red >> 16 ) & 0xFF ) > 200 && ( red & 0xFF ) < 60, "the bitmap's red" );
            assertTrue( ( blue & 0xFF ) > 200 && ( ( blue >> 16 ) & 0xFF ) < 60 && ( ( blue >> 8 ) & 0xFF ) < 60, "the rectangle's blue" );
        }
    }

    /**
     * EMR_HEADER (bounds 0,0-199,99), EMR_CREATEBRUSHINDIRECT (blue), two EMR_SELECTOBJECT (the
     * brush, the null pen), EMR_RECTANGLE, EMR_MASKBLT of a 24-bit DIB and a 1-bit mask (ROP4
     * 0xAACC0020), EMR_EOF (MS-EMF 2.3).
     */
    private static byte[] emf()
    {
        // The bitmap has 40 rows of 120 bytes. 120 is already a multiple of 4, so the rows need no
        // padding.
        int bits = 40 * 40 * 3;
        // A 1-bit row of 40 pixels takes 5 bytes, padded to 8.
        int maskBits = 8 * 40;
        // The EMR_MASKBLT size adds a 128-byte fixed part, the source BITMAPINFOHEADER (40) and
        // its bits, and the mask header with two colour entries (48) and its bits.
        int blt = 8 + 120 + 40 + bits + 48 + maskBits;
        ByteBuffer buffer = ByteBuffer.allocate( 88 + 24 + 12 + 12 + 24 + blt + 20 ).order( ByteOrder.LITTLE_ENDIAN );
        buffer.putInt( 1 ).putInt( 88 ).putInt( 0 ).putInt( 0 ).putInt( 199 ).putInt( 99 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 5291 ).putInt( 2645 );
        // Seven records and 2 handles: the blue brush plus the reserved index 0.
        buffer.putInt( 0x464D4520 ).putInt( 0x10000 ).putInt( buffer.capacity() ).putInt( 7 ).putShort( (short) 2 )
                .putShort( (short) 0 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 1920 ).putInt( 1080 ).putInt( 508 ).putInt( 286 );
        // Brush object 1 has colour 0x00FF0000, which is blue in 0x00BBGGRR.
        buffer.putInt( 39 ).putInt( 24 ).putInt( 1 ).putInt( 0 ).putInt( 0x00FF0000 ).putInt( 0 );
        buffer.putInt( 37 ).putInt( 12 ).putInt( 1 );
        buffer.putInt( 37 ).putInt( 12 ).putInt( 0x80000008 );
        // With the null pen selected, the rectangle fills all 200 x 100 pixels blue before the
        // blit.
        buffer.putInt( 43 ).putInt( 24 ).putInt( 0 ).putInt( 0 ).putInt( 200 ).putInt( 100 );
        // Offsets count from the record's start. The source header comes right after the fixed
        // part, and the mask header comes after the source header and bits.
        int source = 8 + 120;
        int mask = source + 40 + bits;
        // Fields in order: empty bounds, destination (10, 10) sized 40 x 40, then the ROP4. Its
        // low ROP3 0xCC (SRCCOPY) applies where the mask bit is 1, and its high byte 0xAA keeps
        // the destination where it is 0. Then come the source origin, an identity transform,
        // background colour and usage, the source offsets and sizes, the mask origin and usage,
        // and the mask offsets and sizes.
        buffer.putInt( 78 ).putInt( blt ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 10 ).putInt( 10 ).putInt( 40 )
                .putInt( 40 ).putInt( 0xAACC0020 ).putInt( 0 ).putInt( 0 ).putFloat( 1 ).putFloat( 0 ).putFloat( 0 ).putFloat( 1 )
                .putFloat( 0 ).putFloat( 0 ).putInt( 0 ).putInt( 0 ).putInt( source ).putInt( 40 ).putInt( source + 40 )
                .putInt( bits ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( mask ).putInt( 48 ).putInt( mask + 48 ).putInt( maskBits );
        // The source BITMAPINFOHEADER is 40 x 40, one plane, 24 bits and uncompressed, with its
        // remaining fields zero.
        buffer.putInt( 40 ).putInt( 40 ).putInt( 40 ).putShort( (short) 1 ).putShort( (short) 24 ).putInt( 0 ).putInt( 0 ).putInt( 0 )
                .putInt( 0 ).putInt( 0 ).putInt( 0 );
        for ( int i = 0; i < 40 * 40; i++ )
        {
            // Pixel bytes run blue, green, red, so 0, 0, 255 is pure red.
            buffer.put( (byte) 0 ).put( (byte) 0 ).put( (byte) 255 );
        }
        // The mask header is 1 bit per pixel with 2 colours used. A black and a white colour entry
        // follow it.
        buffer.putInt( 40 ).putInt( 40 ).putInt( 40 ).putShort( (short) 1 ).putShort( (short) 1 ).putInt( 0 ).putInt( 0 ).putInt( 0 )
                .putInt( 0 ).putInt( 2 ).putInt( 0 ).putInt( 0 ).putInt( 0x00FFFFFF );
        for ( int row = 0; row < 40; row++ )
        {
            // 0xFF, 0xFF, 0xF0 set the first 16 + 4 = 20 bits, half of the 40 columns. The
            // remaining clear bytes pad the row to 8.
            buffer.put( (byte) 0xFF ).put( (byte) 0xFF ).put( (byte) 0xF0 ).put( (byte) 0 ).putInt( 0 );
        }
        buffer.putInt( 14 ).putInt( 20 ).putInt( 0 ).putInt( 16 ).putInt( 20 );
        return buffer.array();
    }
}
